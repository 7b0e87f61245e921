// Stand-in for AdMob's MobileAds (play-services-ads is not served here): starts the ad service. The stand-in service
// (AdService) never fills and keeps no state, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing, while AdMob's starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
