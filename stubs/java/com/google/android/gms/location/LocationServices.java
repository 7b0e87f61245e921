// Stand-in for the fused location provider's LocationServices (play-services-location is not on the class path here):
// the entry point that hands out FusedLocationProviderClients.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
