// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (mapbox-android-sdk 9.2.0): makes the camera
// updates MapboxMap.moveCamera / animateCamera apply.
package com.mapbox.mapboxsdk.camera;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves to the given position; the parts it leaves unset keep the map's current values. */
    @NonNull
    public static CameraUpdate newCameraPosition(@NonNull final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                CameraPosition current = mapboxMap.getCameraPosition();
                return new CameraPosition.Builder()
                        .target(cameraPosition.target != null ? cameraPosition.target : current.target)
                        .zoom(cameraPosition.zoom >= 0 ? cameraPosition.zoom : current.zoom)
                        .tilt(cameraPosition.tilt >= 0 ? cameraPosition.tilt : current.tilt)
                        .bearing(cameraPosition.bearing >= 0 ? cameraPosition.bearing : current.bearing)
                        .build();
            }
        };
    }

    /**
     * Centres the box in the map view and zooms so that it fits inside the view less the given
     * padding (pixels).
     */
    @NonNull
    public static CameraUpdate newLatLngBounds(@NonNull final LatLngBounds bounds, final int paddingLeft,
                                               final int paddingTop, final int paddingRight,
                                               final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap) {
                return mapboxMap.getCameraForLatLngBounds(bounds,
                        new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom});
            }
        };
    }
}
