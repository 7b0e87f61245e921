/*
 * Shows TrackerHistory records in a RecyclerView using the list_item row. That row has five text
 * fields (name, distance, unit, date and time) plus a left layout and a card. The constructor
 * stores the caller's list as given, so the count follows it and edits show after the caller
 * notifies the adapter. Every bind attaches a TrackerHistoryClickListener with code 0 to the left
 * layout and one with code 1 to the card, each holding the position, this adapter, the holder and
 * the item. menuListener keeps the OnMenuClickListener supplied at construction.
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

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import app.tracker.model.TrackerHistory;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TrackerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
   public final List<TrackerHistory> items;
   public final TrackerHistoryAdapter.OnMenuClickListener menuListener;

   public int getItemCount() {
      // Uses the list's current size, so an empty list renders no rows.
      return this.items.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Uses list_item, not the measure_list_item of the other two adapters; this layout carries
      // the unit, days and time views the holder looks up.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026list_item, parent, false)");
      return new TrackerHistoryAdapter.ViewHolder(itemView);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final TrackerHistory item = this.items.get(position);
      // The cast matches onCreateViewHolder, which creates only this ViewHolder for every
      // viewType.
      TrackerHistoryAdapter.ViewHolder viewHolder = (TrackerHistoryAdapter.ViewHolder)holder;
      viewHolder.nameView.setText(item.name);
      viewHolder.distanceView.setText(item.distance);
      viewHolder.unitView.setText(item.unit);
      // The date field goes into the view with id days.
      viewHolder.daysView.setText(item.date);
      viewHolder.timeView.setText(item.time);
      // Both listeners capture position at bind time, so they keep that index until the row is
      // bound again.
      viewHolder.leftLayout.setOnClickListener(new TrackerHistoryClickListener(0, position, this, viewHolder, item));
      viewHolder.cardView.setOnClickListener(new TrackerHistoryClickListener(1, position, this, viewHolder, item));
   }

   public TrackerHistoryAdapter(Context context, List<TrackerHistory> items, TrackerHistoryAdapter.OnMenuClickListener onMenuClickListener) {
      super();
      // A null context, list or listener throws here, before any field is assigned.
      Intrinsics.checkNotNullParameter(context, "context_");
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(onMenuClickListener, "onMenuClickListener");
      this.items = items;
      this.menuListener = onMenuClickListener;
   }

   /**
    * Callbacks for a row's menu action and for a click on the row itself. Each receives the
    * clicked view, the record and its position.
    */
   public interface OnMenuClickListener {
      void onMenuClick(View view, TrackerHistory item, int position);

      void onItemClick(View view, TrackerHistory item, int position);
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public TextView nameView;
      public LinearLayout leftLayout;
      public CardView cardView;
      public TextView distanceView;
      public TextView timeView;
      public TextView unitView;
      public TextView daysView;

      /**
       * Each of the seven children is found and checked once per holder. A layout lacking any of
       * these ids throws at creation rather than at bind time.
       */
      public ViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         View child = view.findViewById(R.id.name);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.name)");
         this.nameView = (TextView)child;
         child = view.findViewById(R.id.distance);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.distance)");
         this.distanceView = (TextView)child;
         child = view.findViewById(R.id.time);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.time)");
         this.timeView = (TextView)child;
         child = view.findViewById(R.id.days);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.days)");
         this.daysView = (TextView)child;
         child = view.findViewById(R.id.left);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.left)");
         this.leftLayout = (LinearLayout)child;
         child = view.findViewById(R.id.card_view);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.card_view)");
         this.cardView = (CardView)child;
         child = view.findViewById(R.id.unit);
         Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.unit)");
         this.unitView = (TextView)child;
      }
   }
}
