/*
 * Set on each native ad's video controller by populateAdView, so a finished video changes nothing.
 */
package app.distance;

import com.google.android.gms.ads.VideoController;

/**
 * The only override, onVideoEnd(), is empty, so invoking it does nothing.
 */
public final class AdVideoListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
    }
}
