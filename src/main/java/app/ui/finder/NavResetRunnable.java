package app.ui.finder;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinRealTimeNav;

/**
 * Turns off shouldZoom on the navigation activity reached through the listener's activityRef.
 */
public final class NavResetRunnable implements Runnable {
    final KotlinRealTimeNav.NavLocationListener navRef;

    @Override
    public final void run() {
        // The activity comes from activityRef.get(), which yields null once it is gone; then there
        // is nothing to reset.
        KotlinRealTimeNav kotlinRealTimeNav = (KotlinRealTimeNav) this.navRef.activityRef.get();
        if (kotlinRealTimeNav != null) {
            kotlinRealTimeNav.shouldZoom = false;
        }
    }

    public NavResetRunnable(KotlinRealTimeNav.NavLocationListener navRef) {
        this.navRef = navRef;
    }
}
