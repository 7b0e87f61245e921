// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (mapbox-android-sdk 9.2.0): makes the camera
// updates MapboxMap.moveCamera / animateCamera apply.
package com.mapbox.mapboxsdk.camera;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.geometry.LatLng;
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
     * Centres the camera on the box. Nothing is drawn, so the zoom is not fitted to the view and the
     * padding is not used; zoom, tilt and bearing stay as they are.
     */
    @NonNull
    public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        return newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng((bounds.getLatNorth() + bounds.getLatSouth()) / 2,
                        (bounds.getLonEast() + bounds.getLonWest()) / 2))
                .build());
    }
}
