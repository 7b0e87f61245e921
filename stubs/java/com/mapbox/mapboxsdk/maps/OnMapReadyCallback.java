// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (mapbox-android-sdk 9.2.0).
package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {

    void onMapReady(@NonNull MapboxMap mapboxMap);
}
