// Stand-in for the fused location provider's LocationCallback (play-services-location is not on the class path here):
// receives the fixes of requestLocationUpdates.
package com.google.android.gms.location;

/**
 * Unlike the library's class, this one has no onLocationAvailability.
 */
public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
