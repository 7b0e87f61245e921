// Stand-in for AdMob's FullScreenContentCallback (play-services-ads is not served here): hears what becomes of a
// full-screen ad that is shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    /**
     * AdMob's class also has onAdImpression, which is missing here.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
