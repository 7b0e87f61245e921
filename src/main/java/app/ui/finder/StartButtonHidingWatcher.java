/*
 * Text watcher for the route finder that hides the start-navigation button as soon as the watched
 * text changes. This watcher never makes the button visible again.
 */
package app.ui.finder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder;

import kotlin.jvm.internal.Intrinsics;

public final class StartButtonHidingWatcher implements TextWatcher {
    final KotlinMapBoxRouteFinder finder;

    @Override
    public void afterTextChanged(Editable s) {
        // The before and after callbacks only check their non-null parameter; all the work happens
        // in onTextChanged.
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        Button button = (Button) this.finder.findCachedViewById(R.id.startNavButton);
        // If the cached lookup returns null, this throws with the name startNavButton instead of
        // failing at the visibility call.
        Intrinsics.checkNotNullExpressionValue(button, "startNavButton");
        // The button is hidden only while visible, and GONE also frees its layout space.
        if (button.getVisibility() == View.VISIBLE) {
            button.setVisibility(View.GONE);
        }
    }

    public StartButtonHidingWatcher(KotlinMapBoxRouteFinder finder) {
        this.finder = finder;
    }
}
