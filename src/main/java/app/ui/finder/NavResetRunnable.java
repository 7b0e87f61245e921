package app.ui.finder;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinRealTimeNav;

/**
 * Turns off shouldZoom on the navigation activity reached through the listener's activityRef.
 */
public final class NavResetRunnable implements Runnable {
    final KotlinRealTimeNav.NavLocationListener listener;

    @Override
    public final void run() {
        // The activity comes from activityRef.get(), which yields null once it is gone; then there
        // is nothing to reset.
        KotlinRealTimeNav nav = this.listener.activityRef.get();
        if (nav != null) {
            nav.shouldZoom = false;
        }
    }

    public NavResetRunnable(KotlinRealTimeNav.NavLocationListener listener) {
        this.listener = listener;
    }
}
