/*
 * Shows saved altimeter sessions in a RecyclerView, one collapsible row per HistoryEntry. items is
 * set from outside and may be null, in which case the list is empty. Each bind scales the row's
 * chart from the entry's highest altitude, fills the text fields, collapses the chart and attaches
 * a ChartToggleListener that opens and closes it. HistoryViewHolder looks up each row view once,
 * when the row is inflated.
 */
package app.altimeter.history.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views.ExaChartView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.altimeter.history.model.HistoryEntry;

public class HistoryAdapter extends RecyclerView.Adapter {

    public boolean expanded = false;
    public List<HistoryEntry> items;
    public Context context;
    /**
     * Fixed sample values handed to every chart; kept as a LinkedList because setAltitudeValues
     * takes that type.
     */
    public List<Integer> altitudes;

    public HistoryAdapter(Context context) {
        this.context = context;
        // Copied into a new LinkedList so the cast in onBindViewHolder succeeds. Unlike the
        // fixed-size Arrays.asList view, the copy can also grow.
        altitudes = new LinkedList<>(Arrays.asList(425, 400, 375));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = layoutInflater.inflate(R.layout.design_history_altimeter, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder h = (HistoryViewHolder) holder;
        // Requires items to be set; while items is null, getItemCount returns 0, so no bind
        // happens before then.
        final HistoryEntry item = items.get(position);

        /*
         Chart settings
          */
        ExaChartView chartView = h.chartView;
        chartView.setAltitudeBounds(chartView.getTopPoint(), h.chartView.getBottomPoint());

        // highestAltitude must be a numeric string; null or non-numeric text makes parseDouble
        // throw, and the bind fails.
        double altitude = Double.parseDouble(item.highestAltitude);
        chartView.setAltitudeValues((LinkedList<Integer>) altitudes);
        // Range and fragment count take the smallest of 60, 180, 360 or 720 that is at least the
        // altitude. For example, an altitude of 150 gives 180.
        if (altitude <= 60) {
            h.chartView.setNumberOfFragments(60);
            h.chartView.setRange(60);
        } else if (altitude <= 180) {
            h.chartView.setNumberOfFragments(180);
            h.chartView.setRange(180);
        } else if (altitude <= 360) {
            h.chartView.setNumberOfFragments(360);
            h.chartView.setRange(360);
        } else if (altitude <= 720) {
            h.chartView.setNumberOfFragments(720);
            h.chartView.setRange(720);
        } else {
            // Above 720 the range grows in steps of 360. An altitude of 1000 goes from 720 to 1080
            // and stops there, so the range is 1080; 721 also gives 1080.
            int step = 360;
            int range = 720;
            // grow the range in fixed steps until it covers the altitude
            for (; range < altitude; ) {
                range = range + step;
            }
            h.chartView.setNumberOfFragments(range);
            h.chartView.setRange(range);
        }

        h.chartView.setUnit(0);

        /*
        Init ui elements
         */
        h.timeText.setText(item.time);
        h.dateText.setText(item.date);
        h.lowestAltitudeText.setText(item.lowestAltitude);
        h.highestAltitudeText.setText(item.highestAltitude);
        h.durationText.setText(item.duration);
        h.distanceText.setText(item.distance);
        // The highest altitude fills three fields: the detail line, the headline altitude and the
        // summary.
        h.altitudeText.setText(item.highestAltitude);
        h.lowestAltitudeSummaryText.setText(item.lowestAltitude);
        h.highestAltitudeSummaryText.setText(item.highestAltitude);

        // Set on every bind because holders are recycled; the new listener points at this holder's
        // graph, which starts closed as in the layout.
        h.graphContainer.setVisibility(View.GONE);
        // A new listener is made on each bind, so a tap acts on this holder and not on one bound
        // earlier at another position.
        h.historyContainer.setOnClickListener(new ChartToggleListener(this, h));
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }

    /**
     * Holds the row's views, found once per inflated layout so that binding never searches the
     * view tree again.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout graphContainer;
        public LinearLayout historyContainer;
        public ExaChartView chartView;
        public TextView timeText;
        public TextView dateText;
        public TextView lowestAltitudeText;
        public TextView highestAltitudeText;
        public TextView durationText;
        public TextView distanceText;
        public TextView altitudeText;
        public TextView lowestAltitudeSummaryText;
        public TextView highestAltitudeSummaryText;

        public HistoryViewHolder(View v) {
            super(v);
            timeText = v.findViewById(R.id.item_txt_time);
            dateText = v.findViewById(R.id.item_txt_date);
            lowestAltitudeText = v.findViewById(R.id.item_txt_lowest_altitude);
            highestAltitudeText = v.findViewById(R.id.item_txt_highest_alti);
            durationText = v.findViewById(R.id.item_txt_duration);
            distanceText = v.findViewById(R.id.item_txt_distance);
            altitudeText = v.findViewById(R.id.item_txt_layout_altitude);
            lowestAltitudeSummaryText = v.findViewById(R.id.item_txt_lowest_altitude1);
            highestAltitudeSummaryText = v.findViewById(R.id.item_txt_highest_alti1);

            rootView = v;
            graphContainer = v.findViewById(R.id.item_layout_graph);
            historyContainer = v.findViewById(R.id.list_history_container);
            chartView = v.findViewById(R.id.list_row_history_session_chart_view);
        }
    }
}
