package app.altimeter.ui;

import java.util.List;

import u.p.q;

import app.altimeter.history.ui.HistoryAdapter;

/**
 * Receives the history list and shows it; data is cast to List without checking its type.
 */
public final class HistoryObserver
        implements q   {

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
