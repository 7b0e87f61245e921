// Stand-in for the AdMob ad service (play-services-ads is not served here): no ad is ever filled. Every request is
// answered on the main thread with a load failure: invalid request without an ad unit id, otherwise no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdService {
    static final String DOMAIN = "com.google.android.gms.ads";

    private AdService() {
    }

    interface Answer {
        void failed(LoadAdError error);
    }

    /** Answers a request for adUnitId later on the main thread; the answer is always a failure. */
    static void request(String adUnitId, final Answer answer) {
        final LoadAdError error = (adUnitId == null || adUnitId.trim().isEmpty())
                ? new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id.", DOMAIN)
                : new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.failed(error);
            }
        });
    }
}
