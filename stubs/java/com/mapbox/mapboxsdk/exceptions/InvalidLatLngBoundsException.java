// Stand-in for com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException (mapbox-android-sdk 9.2.0):
// a bounds needs at least two points.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {

    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}
