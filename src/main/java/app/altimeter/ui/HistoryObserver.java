package app.altimeter.ui;

import java.util.List;

import androidx.lifecycle.Observer;

import app.altimeter.history.ui.HistoryAdapter;

/**
 * Receives the history list and shows it; data is cast to List without checking its type.
 */
public final class HistoryObserver
        implements Observer   {

    public final HistoryFragment fragment;

    @Override
    public final void onChanged(Object data) {
        HistoryFragment fragment = this.fragment;
        List entries = (List)data;
        HistoryAdapter adapter = fragment.adapter;

        // The adapter and the fragment's items both hold this same list reference.
        adapter.items = entries;
        adapter.notifyDataSetChanged();
        fragment.items = entries;
    }

    public HistoryObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
