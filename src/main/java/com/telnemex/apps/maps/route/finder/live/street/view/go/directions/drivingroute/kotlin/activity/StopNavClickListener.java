/*
 * Handles the stop-navigation dialog buttons for the real-time navigation screen. Mode 0 sets
 * shouldZoom, closes the dialog and exits navigation. Mode 1 only closes the dialog, leaving
 * navigation running.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import android.view.View;

public final class StopNavClickListener implements View.OnClickListener {

	// selects which of the merged click handlers runs
	public final int mode;
	public final Object target;

	@Override public final void onClick(View view) {

		switch (mode) {

			// The zoom flag is set before exitNavigation runs.
			case 0:
				((KotlinRealTimeNav) target).shouldZoom = true;
				if (((KotlinRealTimeNav) target).stopDialog != null) {
					((KotlinRealTimeNav) target).stopDialog.dismiss();
				}
				((KotlinRealTimeNav) target).exitNavigation();
				break;

			case 1:
				if (((KotlinRealTimeNav) target).stopDialog != null) {
					((KotlinRealTimeNav) target).stopDialog.dismiss();
				}
				break;

			default:
				// Any other mode throws a NullPointerException.
				throw null;
		}
	}

	public StopNavClickListener(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}
}
