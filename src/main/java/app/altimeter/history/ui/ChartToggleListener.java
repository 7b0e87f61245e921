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
     * expanded lives on the adapter and is shared by all rows, so each tap flips the last state
     * any row set.
     */
    @Override
    public void onClick(View view) {
        if (adapter.expanded) {
            adapter.expanded = false;
            holder.graphContainer.setVisibility(View.GONE);
        } else {
            adapter.expanded = true;
            holder.graphContainer.setVisibility(View.VISIBLE);
        }
    }
}
