/*
 * Handles the keyboard's search action in the route finder. When both endpoints are filled, it
 * starts a route search. Otherwise it dismisses the progress indicator and shows a short toast
 * asking for a correct source and destination.
 */
package app.ui.finder;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder;

public final class FinderEnterKeyListener implements TextView.OnEditorActionListener {
    final KotlinMapBoxRouteFinder finder;

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves every other action to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        try {
            if (KotlinMapBoxRouteFinder.areEndpointsFilled(this.finder)) {
                this.finder.searchRoute(this.finder);
            } else {
                this.finder.dismissProgress();
                Toast.makeText(this.finder.getApplicationContext(), "Please enter source/destination correctly", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        // Returning true marks the search action as consumed, even when an exception above was
        // swallowed and nothing visible happened.
        return true;
    }

    public FinderEnterKeyListener(KotlinMapBoxRouteFinder finder) {
        this.finder = finder;
    }
}
