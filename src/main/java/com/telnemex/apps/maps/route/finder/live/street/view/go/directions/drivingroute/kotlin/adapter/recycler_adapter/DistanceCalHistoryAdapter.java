/*
 * Shows DistanceCalHistory records in a RecyclerView, using the same measure_list_item row as the
 * area adapter: name on top, length in the total slot. The constructor stores the caller's list
 * directly, so the row count tracks it and updates appear after the caller notifies the adapter.
 * Each bind gives the left layout a DistanceHistoryClickListener with code 0 and the card one with
 * code 1. Both are built from the position, this adapter, the holder and the item. The
 * OnMenuClickListener passed in is kept in menuListener.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.adapter.recycler_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.model.DistanceCalHistory;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceCalHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
   public final List<DistanceCalHistory> items;
   public final DistanceCalHistoryAdapter.OnMenuClickListener menuListener;

   public int getItemCount() {
      // Counts the stored list on each call; zero items means an empty list.
      return this.items.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The row is not attached to parent here; RecyclerView attaches it when the holder is laid
      // out.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_list_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026list_item, parent, false)");
      return new DistanceCalHistoryAdapter.ViewHolder(itemView);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final DistanceCalHistory item = this.items.get(position);
      // This downcast matches onCreateViewHolder, which returns this adapter's ViewHolder for
      // every viewType.
      DistanceCalHistoryAdapter.ViewHolder viewHolder = (DistanceCalHistoryAdapter.ViewHolder)holder;
      viewHolder.measureName.setText(item.name);
      // length is shown as text in measure_total.
      viewHolder.measureTotal.setText(item.length);
      // The listeners are rebuilt on every bind, so a recycled row drops the previous item's
      // listeners. The position is frozen at bind time.
      viewHolder.leftLayout.setOnClickListener(new DistanceHistoryClickListener(0, position, this, viewHolder, item));
      viewHolder.cardView.setOnClickListener(new DistanceHistoryClickListener(1, position, this, viewHolder, item));
   }

   public DistanceCalHistoryAdapter(Context context, List<DistanceCalHistory> items, DistanceCalHistoryAdapter.OnMenuClickListener onMenuClickListener) {
      super();
      // The constructor rejects a null context, list or listener with an exception before storing
      // anything.
      Intrinsics.checkNotNullParameter(context, "context_");
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(onMenuClickListener, "onMenuClickListener");
      this.items = items;
      this.menuListener = onMenuClickListener;
   }

   /**
    * Row callbacks: onItemClick for the row itself and onMenuClick for its menu action. Both get
    * the view, the record and its position.
    */
   public interface OnMenuClickListener {
      void onItemClick(View view, DistanceCalHistory item, int position);

      void onMenuClick(View view, DistanceCalHistory item, int position);
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public TextView measureName;
      public TextView measureTotal;
      public CardView cardView;
      public LinearLayout leftLayout;

      /**
       * Resolves and checks all four children once, at creation. A layout without one of these ids
       * fails here rather than during binding.
       */
      public ViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         View child = view.findViewById(R.id.measure_name);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.measure_name)");
         this.measureName = (TextView)child;
         child = view.findViewById(R.id.measure_total);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.measure_total)");
         this.measureTotal = (TextView)child;
         child = view.findViewById(R.id.card_view);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.card_view)");
         this.cardView = (CardView)child;
         child = view.findViewById(R.id.left);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.left)");
         this.leftLayout = (LinearLayout)child;
      }
   }
}
