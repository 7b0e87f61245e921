// Stand-in for com.mapbox.mapboxsdk.maps.MapboxMap (mapbox-android-sdk 9.2.0): the map a MapView hands to
// OnMapReadyCallback. It keeps the camera and the style; nothing is drawn. A style asked for loads on the
// main thread, right after the current message.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationComponent locationComponent = new LocationComponent(this);
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private CameraPosition cameraPosition =
            new CameraPosition.Builder().target(new LatLng(0.0, 0.0)).zoom(0.0).tilt(0.0).bearing(0.0).build();
    /** Set once the style has loaded. */
    private Style style;

    MapboxMap() {
    }

    // Style

    /**
     * Loads the style at this address on the main thread, then {@code callback} and the getStyle
     * callbacks that were waiting run, in that order.
     */
    public void setStyle(@NonNull final String uri, @NonNull final Style.OnStyleLoaded callback) {
        // Any address loads after one posted message, with no download and no failure path; the
        // SDK fetches the style and, when it cannot load, tells its failure listener instead of
        // calling back.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                style = new Style(uri);
                callback.onStyleLoaded(style);
                for (Style.OnStyleLoaded onStyleLoaded : awaitingStyle) {
                    onStyleLoaded.onStyleLoaded(style);
                }
                awaitingStyle.clear();
            }
        });
    }

    /** The style once it has loaded, else null. */
    @Nullable
    public Style getStyle() {
        return style;
    }

    /** Calls back now when the style has loaded, else once it has. */
    public void getStyle(@NonNull Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            awaitingStyle.add(onStyleLoaded);
        }
    }

    // Camera

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /** Nothing is drawn, so the camera is at the end of the animation at once. */
    public void animateCamera(@NonNull CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    // Location

    @NonNull
    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** Passed on by MapView: the style no longer loads and location updates stop. */
    void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        awaitingStyle.clear();
        locationComponent.onDestroy();
    }
}
