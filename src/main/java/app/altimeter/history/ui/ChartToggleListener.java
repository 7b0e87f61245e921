/*
 * Opens or closes one history row's chart on each tap and records the new state in the adapter's
 * expanded flag.
 */
package app.altimeter.history.ui;

import android.view.View;

public class ChartToggleListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public ChartToggleListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Each tap flips this row's chart; the row's own visibility decides, so rows don't interfere.
     */
    @Override
    public void onClick(View view) {
        if (holder.graphContainer.getVisibility() == View.VISIBLE) {
            // expanded is a single flag on the adapter, so it holds the state set by whichever row
            // was tapped last.
            adapter.expanded = false;
            holder.graphContainer.setVisibility(View.GONE);
        } else {
            adapter.expanded = true;
            holder.graphContainer.setVisibility(View.VISIBLE);
        }
    }
}
