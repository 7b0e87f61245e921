// Stand-in for com.mapbox.mapboxsdk.maps.MapView (mapbox-android-sdk 9.2.0, whose renderer is native): a plain
// view that layouts can hold. It draws no map; its MapboxMap keeps camera, style and location state. The map
// is ready right after the message that made the view, on the main thread. The activity passes its
// lifecycle on; start and stop reach the location component.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";
    private static final String STATE_TILT = "mapbox_camera_tilt";
    private static final String STATE_BEARING = "mapbox_camera_bearing";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> onMapReadyCallbacks = new ArrayList<>();
    private final MapboxMap mapboxMap = new MapboxMap();
    private boolean mapReady;

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMapReady();
            }
        });
    }

    /** Hands the map to the callback: now when it is ready, else once it is (on the main thread). */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (mapReady) {
            callback.onMapReady(mapboxMap);
        } else {
            onMapReadyCallbacks.add(callback);
        }
    }

    private void onMapReady() {
        mapReady = true;
        for (OnMapReadyCallback callback : onMapReadyCallbacks) {
            callback.onMapReady(mapboxMap);
        }
        onMapReadyCallbacks.clear();
    }

    public void onStart() {
        mapboxMap.getLocationComponent().onStart();
    }

    /** Nothing is rendered, so there is no render thread to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is no render thread to pause. */
    public void onPause() {
    }

    public void onStop() {
        mapboxMap.getLocationComponent().onStop();
    }

    /** Nothing is rendered, so there is no tile cache to free. */
    public void onLowMemory() {
    }

    /** Ends the map: pending callbacks are dropped, location updates stop. */
    public void onDestroy() {
        onMapReadyCallbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        mapboxMap.onDestroy();
    }

    /** Keeps the camera in the activity's saved state, as the SDK does. */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
        outState.putDouble(STATE_TILT, camera.tilt);
        outState.putDouble(STATE_BEARING, camera.bearing);
    }
}
