// Stand-in for AdMob's AdListener (play-services-ads is not served here): hears what becomes of a banner, native or
// interstitial ad.
package com.google.android.gms.ads;

/**
 * Only two callbacks; AdMob's AdListener also has onAdLoaded, onAdOpened and onAdClicked.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
