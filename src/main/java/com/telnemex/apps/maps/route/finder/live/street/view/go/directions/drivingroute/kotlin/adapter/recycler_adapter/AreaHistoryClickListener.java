package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter;

import android.view.View;

import app.tracker.model.CalreVikHistory;

/**
 * Forwards a click on an area history row to the adapter's menuListener. The row index is fixed
 * when the listener is built, not looked up at click time.
 */
public final class AreaHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final int index;
    public final Object adapter;
    public final Object holder;
    public final Object item;

    public AreaHistoryClickListener(int kind, int index, Object adapter, Object holder, Object item) {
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
            ((CalreVikHistoryAdapter)this.adapter)
                .menuListener.onItemClick(((CalreVikHistoryAdapter.ViewHolder)this.holder).leftLayout, (CalreVikHistory)this.item, this.index);
            break;
        case 1:
            ((CalreVikHistoryAdapter)this.adapter)
                .menuListener.onMenuClick(((CalreVikHistoryAdapter.ViewHolder)this.holder).cardView, (CalreVikHistory)this.item, this.index);
            break;
        default:
            // Any kind other than 0 or 1 throws NullPointerException.
            throw null;
        }

    }
}
