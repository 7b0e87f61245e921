// Stand-in for the AdMob ad service (play-services-ads is not served here): no ad is ever filled. Every request is
// answered on the main thread with a load failure: no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdService {
    private AdService() {
    }

    interface Answer {
        void failed(LoadAdError error);
    }

    /** Answers a request later on the main thread; the answer is always a failure. */
    static void request(final Answer answer) {
        final LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.failed(error);
            }
        });
    }
}
