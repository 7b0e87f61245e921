// Stand-in for AdMob's BaseAdView (play-services-ads is not served here): a banner slot. Loads go to the stand-in ad
// service, which never fills, so the slot stays empty and its listener hears onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener adListener;
    private int pendingLoads;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** The answer (always a failure) reaches the listener set at that time, on the main thread. */
    public void loadAd(AdRequest request) {
        // The request is ignored, while AdMob sends it to its ad server; here a load never ends in
        // onAdLoaded.
        pendingLoads++;
        AdService.request(new AdService.Answer() {
            @Override
            public void failed(LoadAdError error) {
                pendingLoads--;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /** True while a request is waiting for its answer. */
    public boolean isLoading() {
        return pendingLoads > 0;
    }
}
