/*
 * Handles the buttons of the route finder's start-navigation dialog, choosing the action by mode.
 * Mode 0 compares the start button's label with the preview and start-navigation strings, posts
 * the route line as a sticky EventBus event, opens the real-time navigation screen with distance,
 * duration and a preview flag, then dismisses the dialog. Mode 1 only dismisses the dialog.
 * Posting sticky keeps the route available to subscribers that register later, such as a screen
 * started afterwards.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class NavButtonClickListener implements View.OnClickListener {

    // selects which of the merged click handlers runs
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:
                KotlinMapBoxRouteFinder finder = (KotlinMapBoxRouteFinder) target;
                try {
                    // In preview the route is posted even when the source field is empty, but the
                    // screen is only started if the source text has at least one character.
                    if (Intrinsics.areEqual(((Button) finder.findCachedViewById(R.id.startNavButton)).getText(), finder.getString(R.string.preview))) {
                        try {
                            EventBus.getDefault().postSticky(finder.routeLine);
                            if (((EditText) finder.findCachedViewById(R.id.mapSourceEdit)).getText().toString().length() > 0) {
                                finder.startActivity(new Intent(finder, KotlinRealTimeNav.class).putExtra("routeDistance", finder.routeDistance).putExtra("routeDuration", finder.routeDuration).putExtra("routeSource", ((EditText) finder.findCachedViewById(R.id.mapSourceEdit)).getText().toString()).putExtra("preview", true));
                            }
                        } catch (Exception e) {
                            // a failed start still closes the dialog below
                        }
                    } else if (Intrinsics.areEqual(((Button) finder.findCachedViewById(R.id.startNavButton)).getText(), finder.getString(R.string.start_nav))) {
                        try {
                            EventBus.getDefault().postSticky(finder.routeLine);
                            // Starting navigation sends no source and sets preview to false.
                            finder.startActivity(new Intent(finder, KotlinRealTimeNav.class).putExtra("routeDistance", finder.routeDistance).putExtra("routeDuration", finder.routeDuration).putExtra("preview", false));
                        } catch (Exception e) {
                            // a failed start still closes the dialog below
                        }
                    }

                    // Runs after either branch, and also when the label matches neither string, so
                    // the dialog closes whatever happened above.
                    if (finder.startNavDialog != null) {
                        finder.startNavDialog.dismiss();
                    }
                } catch (Exception e) {
                    // ignored
                }

                break;

            // Unlike mode 0, this dismisses without a null check, so a missing dialog throws here.
            case 1:
                ((KotlinMapBoxRouteFinder) target).startNavDialog.dismiss();
                break;

            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public NavButtonClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
