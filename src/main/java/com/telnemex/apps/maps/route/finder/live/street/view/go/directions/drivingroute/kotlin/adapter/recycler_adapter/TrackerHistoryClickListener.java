/*
 * Forwards clicks on a tracker history row to the adapter's menu listener, passing a view, the
 * history item and its index. Mode 0 sends the left layout to onItemClick, and mode 1 sends the
 * card view to onMenuClick.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter;

import android.view.View;

import app.tracker.model.TrackerHistory;

public final class TrackerHistoryClickListener implements View.OnClickListener {
    // selects which of the merged click handlers runs
    public final int mode;
    /**
     * Captured when the listener is built, so the click reports the position at bind time rather
     * than looking it up again.
     */
    public final int index;
    public final Object adapter;
    public final Object holder;
    public final Object item;

    @Override
    public final void onClick(View v) {
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            ((TrackerHistoryAdapter) adapter).menuListener.onMenuClick(((TrackerHistoryAdapter.ViewHolder) holder).cardView, (TrackerHistory) item, index);
            return;
        }
        ((TrackerHistoryAdapter) adapter).menuListener.onItemClick(((TrackerHistoryAdapter.ViewHolder) holder).leftLayout, (TrackerHistory) item, index);
    }

    /**
     * Fields are stored as Object and cast only on click, so a wrong type fails then, not here.
     */
    public TrackerHistoryClickListener(int mode, int index, Object adapter, Object holder, Object item) {

        this.mode = mode;
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
