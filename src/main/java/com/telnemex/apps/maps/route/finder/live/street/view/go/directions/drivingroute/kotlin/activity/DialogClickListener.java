/*
 * Handles a click on one of the two controls in the dialog that
 * KotlinLocationTrackerActivity.onBackPressed shows while isTracking is set. The which code picks
 * the action, and activity is the owning activity, whose dialog field is dismissed.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import android.app.AlertDialog;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.model.event.BackPressedModel;

public final class DialogClickListener implements View.OnClickListener {
   // 0: settings button, 1: dismiss icon
   public final int which;
   /**
    * Typed as Object, but codes 0 and 1 cast it to KotlinLocationTrackerActivity, so another type
    * fails with ClassCastException.
    */
   public final Object activity;

   public DialogClickListener(final int which, final Object activity) {
      super();
      this.which = which;
      this.activity = activity;
   }

   public final void onClick(View view) {
      int which = this.which;
      if(which != 0) {
         if(which != 1) {
            throw null;
         }
         AlertDialog dialog = ((KotlinLocationTrackerActivity)this.activity).dialog;
         if (dialog != null) {
            dialog.dismiss();
         }
      }else {
         // Code 0 posts a sticky BackPressedModel(true) before dismissing, so a subscriber that
         // registers later still receives it.
         EventBus.getDefault().postSticky(new BackPressedModel(true));
         AlertDialog dialog = ((KotlinLocationTrackerActivity)this.activity).dialog;
         if (dialog != null) {
            dialog.dismiss();
         }
      }
   }
}
