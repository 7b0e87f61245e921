/*
 * On tap, asks the traffic map to enable location updates and then closes its dialog; an exception
 * from either step is printed and ignored.
 */
package app.trafficmap.listeners;

import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.Traffic_map;

public class TrafficMapRefreshListener implements View.OnClickListener {
    public final Traffic_map trafficMap;

    public TrafficMapRefreshListener(Traffic_map trafficMap) {
        this.trafficMap = trafficMap;
    }

    @Override
    public void onClick(View v) {
        try {
            trafficMap.enableLocationUpdates();
            // Skipped when enableLocationUpdates throws, because both calls share one try block.
            trafficMap.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
