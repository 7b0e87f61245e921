// Stand-in for AdMob's LoadAdError (play-services-ads is not served here): why an ad request was not filled.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /**
     * Code only; AdMob's LoadAdError also takes message, domain and cause.
     */
    public LoadAdError(int code) {
        super(code);
    }
}
