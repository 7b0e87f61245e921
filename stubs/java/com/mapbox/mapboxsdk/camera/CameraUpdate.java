// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdate (mapbox-android-sdk 9.2.0): a change of camera,
// worked out against the map it is applied to.
package com.mapbox.mapboxsdk.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    @Nullable
    CameraPosition getCameraPosition(@NonNull MapboxMap mapboxMap);
}
