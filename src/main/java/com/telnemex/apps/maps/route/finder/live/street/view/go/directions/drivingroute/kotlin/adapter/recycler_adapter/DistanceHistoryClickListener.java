/*
 * Forwards a click on a distance history row to the adapter's menuListener, passing the stored
 * item and index together with one of the holder's views chosen by kind. The view handed to
 * onClick is not passed on. The adapter's menuListener field is read only when the click happens.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter;

import android.view.View;

import app.tracker.model.DistanceCalHistory;

public final class DistanceHistoryClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Row position fixed when this listener is built and passed to either callback as it is.
     */
    public final int index;
    public final DistanceCalHistoryAdapter adapter;
    public final DistanceCalHistoryAdapter.ViewHolder holder;
    public final DistanceCalHistory item;

    public DistanceHistoryClickListener(int kind, int index, DistanceCalHistoryAdapter adapter, DistanceCalHistoryAdapter.ViewHolder holder, DistanceCalHistory item) {
        this.kind = kind;
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        switch(this.kind) {
        // Kind 0 is the left layout and kind 1 is the card.
        case 0:
            this.adapter.menuListener.onItemClick(this.holder.leftLayout, this.item, this.index);
            break;
        case 1:
            this.adapter.menuListener.onMenuClick(this.holder.cardView, this.item, this.index);
            break;
        default:
            // Any kind other than 0 or 1 throws NullPointerException, so only those two codes may
            // be used.
            throw null;
        }

    }
}
