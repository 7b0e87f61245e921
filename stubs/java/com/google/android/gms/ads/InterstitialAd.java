// Stand-in for AdMob's legacy InterstitialAd (play-services-ads is not served here): loads go to the stand-in ad
// service, which never fills, so the ad is never loaded, show() shows nothing and the listener hears
// onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    /** Set only by a filled request; the stand-in service never fills. */
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** The answer (always a failure) reaches the listener set at that time, on the main thread. */
    public void loadAd(AdRequest request) {
        AdService.request(new AdService.Answer() {
            @Override
            public void failed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /**
     * Always false here, as nothing sets loaded; AdMob's turns true once a request fills.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /** Only a loaded ad can be shown; without one nothing happens. */
    public void show() {
        if (!loaded) {
            Log.w("Ads", "The interstitial has not loaded.");
        }
    }
}
