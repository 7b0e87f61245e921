// Stand-in for AdMob's AdRequest (play-services-ads is not served here): one ad request; also names the load error code.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * No options such as keywords, unlike AdMob's Builder.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
