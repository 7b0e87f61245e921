package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter;

import android.view.View;

import app.tracker.model.DistanceCalHistory;

/**
 * Forwards a click on a history row to the adapter's menuListener. The row index is fixed when the
 * listener is built, not looked up at click time.
 */
public final class DistanceHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final Object adapter;
    public final Object holder;
    public final Object item;

    public DistanceHistoryClickListener(int kind, int index, Object adapter, Object holder, Object item) {
        this.kind = kind;
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        int selected = this.kind;
        switch(selected) {
        // Kind 0 is the left layout and kind 1 is the card. A wrong type in adapter, holder or
        // item throws ClassCastException.
        case 0:
            ((DistanceCalHistoryAdapter)this.adapter)
                .menuListener.onItemClick(((DistanceCalHistoryAdapter.ViewHolder)this.holder).leftLayout, (DistanceCalHistory)this.item, this.index);
            break;
        case 1:
            ((DistanceCalHistoryAdapter)this.adapter)
                .menuListener.onMenuClick(((DistanceCalHistoryAdapter.ViewHolder)this.holder).cardView, (DistanceCalHistory)this.item, this.index);
            break;
        default:
            // Any kind other than 0 or 1 throws NullPointerException.
            throw null;
        }

    }
}
