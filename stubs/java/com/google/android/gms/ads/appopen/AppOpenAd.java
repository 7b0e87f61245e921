// Stand-in for AdMob's AppOpenAd (play-services-ads is not served here): app-open ads come from the stand-in ad
// service, which never fills, so load(...) always ends in onAppOpenAdFailedToLoad and no AppOpenAd is ever handed out.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.os.Handler;
import android.os.Looper;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /** Shows the loaded ad over activity and reports to callback. */
    public abstract void show(Activity activity, FullScreenContentCallback callback);

    /** The answer (always a failure) reaches loadCallback later on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        // Context, ad unit ID, request and orientation are all ignored here, whereas AdMob uses
        // them to pick and fetch the ad.
        final LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAppOpenAdFailedToLoad(error);
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
