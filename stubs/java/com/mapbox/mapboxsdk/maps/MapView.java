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

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;
import com.mapbox.mapboxsdk.geometry.LatLng;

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
    private final MapboxMap mapboxMap;
    private boolean mapReady;
    private boolean destroyed;

    public MapView(@NonNull Context context) {
        this(context, null);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @throws MapboxConfigurationException when Mapbox.getInstance has not been called
     */
    public MapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!Mapbox.hasInstance()) {
            throw new MapboxConfigurationException();
        }
        mapboxMap = new MapboxMap(this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMapReady();
            }
        });
    }

    /**
     * Hands the map to the callback: now when it is ready, else once it is (on the main thread).
     * After onDestroy nothing is called back.
     */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (destroyed) {
            return;
        }
        if (mapReady) {
            callback.onMapReady(mapboxMap);
        } else {
            onMapReadyCallbacks.add(callback);
        }
    }

    private void onMapReady() {
        if (destroyed) {
            return;
        }
        mapReady = true;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(onMapReadyCallbacks);
        onMapReadyCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(mapboxMap);
        }
    }

    /** Puts back the camera kept by onSaveInstanceState. */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LATITUDE)) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                            savedInstanceState.getDouble(STATE_LONGITUDE)))
                    .zoom(savedInstanceState.getDouble(STATE_ZOOM))
                    .tilt(savedInstanceState.getDouble(STATE_TILT))
                    .bearing(savedInstanceState.getDouble(STATE_BEARING))
                    .build()));
        }
    }

    public void onStart() {
        mapboxMap.onStart();
    }

    /** Nothing is rendered, so there is no render thread to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is no render thread to pause. */
    public void onPause() {
    }

    public void onStop() {
        mapboxMap.onStop();
    }

    /** Nothing is rendered, so there is no tile cache to free. */
    public void onLowMemory() {
    }

    /** Ends the map: pending callbacks are dropped, location updates stop, the style is let go. */
    public void onDestroy() {
        destroyed = true;
        mapReady = false;
        onMapReadyCallbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        mapboxMap.onDestroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Keeps the camera for onCreate. */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        if (camera.target != null) {
            outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
            outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
            outState.putDouble(STATE_ZOOM, camera.zoom);
            outState.putDouble(STATE_TILT, camera.tilt);
            outState.putDouble(STATE_BEARING, camera.bearing);
        }
    }
}
