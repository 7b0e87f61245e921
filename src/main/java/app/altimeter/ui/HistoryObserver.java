package app.altimeter.ui;

import java.util.List;

import androidx.lifecycle.Observer;

/**
 * Copies each list delivered by the history data into the fragment's adapter, refreshes it, and
 * keeps the same list on the fragment.
 */
public final class HistoryObserver
        implements Observer   {

    public final HistoryFragment fragment;

    @Override
    public final void onChanged(Object data) {
        // The raw Observer gets an Object, which is cast to a List as delivered by allHistory.
        List entries = (List)data;

        fragment.adapter.items = entries;
        // The adapter's list is replaced before it is told to redraw, so the redraw uses the new
        // entries.
        fragment.adapter.notifyDataSetChanged();
        fragment.items = entries;
    }

    public HistoryObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
