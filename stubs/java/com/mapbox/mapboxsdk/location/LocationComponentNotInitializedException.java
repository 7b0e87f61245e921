// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentNotInitializedException (mapbox-android-sdk
// 9.2.0): the location component was used before activateLocationComponent.
package com.mapbox.mapboxsdk.location;

public final class LocationComponentNotInitializedException extends RuntimeException {

    public LocationComponentNotInitializedException() {
        super("The LocationComponent has to be activated with LocationComponent#activateLocationComponent "
                + "before this method is called.");
    }
}
