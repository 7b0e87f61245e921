// Stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds (mapbox-android-sdk 9.2.0): a box given by its
// north and south latitudes and east and west longitudes.
package com.mapbox.mapboxsdk.geometry;

import androidx.annotation.NonNull;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double latitudeSouth;
    private final double longitudeEast;
    private final double longitudeWest;

    private LatLngBounds(double north, double east, double south, double west) {
        this.latitudeNorth = north;
        this.longitudeEast = east;
        this.latitudeSouth = south;
        this.longitudeWest = west;
    }

    /**
     * Takes the four edges as given; the SDK's from rejects out-of-range or NaN latitudes and a
     * north below south.
     */
    @NonNull
    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public double getLatNorth() {
        return latitudeNorth;
    }

    public double getLatSouth() {
        return latitudeSouth;
    }

    public double getLonEast() {
        return longitudeEast;
    }

    public double getLonWest() {
        return longitudeWest;
    }
}
