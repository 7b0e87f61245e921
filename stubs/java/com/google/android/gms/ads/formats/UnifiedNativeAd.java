// Stand-in for AdMob's UnifiedNativeAd (play-services-ads is not served here): the assets of a native ad. The
// stand-in ad service never fills, so no instance is ever handed to an OnUnifiedNativeAdLoadedListener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Only headline, body, call to action and video; AdMob's also gives icon, images and star rating.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract VideoController getVideoController();

    public abstract void destroy();
}
