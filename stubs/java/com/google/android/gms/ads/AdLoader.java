// Stand-in for AdMob's AdLoader (play-services-ads is not served here): loads native ads from the stand-in ad service,
// which never fills, so the native-ad listener is never called and the AdListener hears onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pendingLoads;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    /** The answer (always a failure) reaches the AdListener on the main thread. */
    public void loadAd(AdRequest request) {
        pendingLoads++;
        AdService.request(adUnitId, new AdService.Answer() {
            @Override
            public void failed(LoadAdError error) {
                pendingLoads--;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    public boolean isLoading() {
        return pendingLoads > 0;
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
