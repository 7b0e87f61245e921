/*
 * Closes the traffic map's dialog when tapped. Any exception from dismissing, including one from a
 * dialog that is still null, is printed and ignored.
 */
package app.trafficmap.listeners;

import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.Traffic_map;

public class TrafficMapDismissListener implements View.OnClickListener {
    public final Traffic_map trafficMap;

    public TrafficMapDismissListener(Traffic_map trafficMap) {
        this.trafficMap = trafficMap;
    }

    @Override
    public void onClick(View v) {
        try {
            trafficMap.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
