// Stand-in for AdMob's AdError (play-services-ads is not served here): why an ad did not load or show.
package com.google.android.gms.ads;

/**
 * Only a code here; AdMob's AdError also carries a message and domain.
 */
public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
