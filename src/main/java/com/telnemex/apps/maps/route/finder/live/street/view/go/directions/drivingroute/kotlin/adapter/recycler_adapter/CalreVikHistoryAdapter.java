/*
 * Shows CalreVikHistory records in a RecyclerView, one measure_list_item row per record with its
 * name and area. The constructor keeps the caller's list itself, so the row count follows that
 * list, and changes appear once the caller notifies the adapter. Each bind attaches two
 * AreaHistoryClickListener instances: code 0 on the left layout and code 1 on the card. Each one
 * carries the position, this adapter, the holder and the item. The OnMenuClickListener passed in
 * is kept in menuListener.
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

import app.tracker.model.CalreVikHistory;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CalreVikHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
   public final List<CalreVikHistory> items;
   public final CalreVikHistoryAdapter.OnMenuClickListener menuListener;

   public int getItemCount() {
      // Reads the live list, so an empty list shows no rows.
      return this.items.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // With attachToRoot false, RecyclerView adds the row itself; the parent only supplies layout
      // params.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_list_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026list_item, parent, false)");
      return new CalreVikHistoryAdapter.ViewHolder(itemView);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final CalreVikHistory item = this.items.get(position);
      // The cast holds because onCreateViewHolder returns this ViewHolder type for every viewType.
      CalreVikHistoryAdapter.ViewHolder viewHolder = (CalreVikHistoryAdapter.ViewHolder)holder;
      viewHolder.measureName.setText(item.name);
      // area fills the measure_total view, the same slot that DistanceCalHistoryAdapter fills with
      // length.
      viewHolder.measureTotal.setText(item.area);
      // position is captured at bind time. If rows shift without a rebind, both listeners keep the
      // old index.
      viewHolder.leftLayout.setOnClickListener(new AreaHistoryClickListener(0, position, this, viewHolder, item));
      viewHolder.cardView.setOnClickListener(new AreaHistoryClickListener(1, position, this, viewHolder, item));
   }

   public CalreVikHistoryAdapter(Context context, List<CalreVikHistory> items, CalreVikHistoryAdapter.OnMenuClickListener onMenuClickListener) {
      super();
      // Every argument must be non-null, or construction throws before any field is set.
      Intrinsics.checkNotNullParameter(context, "context_");
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(onMenuClickListener, "onMenuClickListener");
      this.items = items;
      this.menuListener = onMenuClickListener;
   }

   /**
    * Callback contract for a row's menu action and for a click on the row itself. Each call gets
    * the clicked view, the record and its position.
    */
   public interface OnMenuClickListener {
      void onMenuClick(View view, CalreVikHistory item, int position);

      void onItemClick(View view, CalreVikHistory item, int position);
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public TextView measureName;
      public TextView measureTotal;
      public CardView cardView;
      public LinearLayout leftLayout;

      /**
       * Each child is looked up once per holder. An id missing from the inflated layout throws
       * here, when the row is created, not later at bind time.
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
