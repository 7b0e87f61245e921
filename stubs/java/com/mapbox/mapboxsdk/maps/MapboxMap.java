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
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    static final double MIN_ZOOM = 0.0;
    static final double MAX_ZOOM = 25.5;
    static final double MAX_TILT = 60.0;
    /** At zoom 0 the whole world is this many density-independent pixels wide. */
    private static final double WORLD_SIZE_DP = 512.0;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationComponent locationComponent;
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private CameraPosition cameraPosition =
            new CameraPosition.Builder().target(new LatLng(0.0, 0.0)).zoom(0.0).tilt(0.0).bearing(0.0).build();
    private Style style;
    private boolean destroyed;

    MapboxMap(@NonNull MapView mapView) {
        this.mapView = mapView;
        this.locationComponent = new LocationComponent(this, mapView.getContext());
    }

    // Style

    /**
     * Replaces the style with the one at this address. The old style stops taking changes; the
     * new one loads on the main thread, then {@code callback} and the getStyle callbacks that
     * were waiting run, in that order.
     */
    public void setStyle(@NonNull String uri, @Nullable final Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        final Style loading = new Style(uri);
        style = loading;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || style != loading) {
                    return;
                }
                loading.onDidFinishLoadingStyle();
                if (callback != null) {
                    callback.onStyleLoaded(loading);
                }
                List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyle);
                awaitingStyle.clear();
                for (Style.OnStyleLoaded onStyleLoaded : waiting) {
                    onStyleLoaded.onStyleLoaded(loading);
                }
            }
        });
    }

    /** The style once it has fully loaded, else null. */
    @Nullable
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Calls back now when a style has loaded, else when the style being loaded is ready. */
    public void getStyle(@NonNull Style.OnStyleLoaded onStyleLoaded) {
        if (style != null && style.isFullyLoaded()) {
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
        CameraPosition position = update.getCameraPosition(this);
        if (position != null) {
            cameraPosition = clamp(position);
        }
    }

    /**
     * Nothing is drawn, so the camera is at the end of the animation at once.
     *
     * @throws IllegalArgumentException when the duration is not positive
     */
    public void animateCamera(@NonNull CameraUpdate update, int durationMs) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("The animation duration must be positive, was " + durationMs);
        }
        moveCamera(update);
    }

    /**
     * The camera that shows the whole box inside the map view less the padding (left, top, right,
     * bottom, in pixels): centred on the box in the Web Mercator projection, at the largest zoom
     * that fits, keeping the current bearing and tilt. While the view has no size yet the zoom
     * stays as it is.
     */
    @NonNull
    public CameraPosition getCameraForLatLngBounds(@NonNull LatLngBounds latLngBounds, @NonNull int[] padding) {
        float density = mapView.getResources().getDisplayMetrics().density;
        double widthDp = (mapView.getWidth() - padding[0] - padding[2]) / density;
        double heightDp = (mapView.getHeight() - padding[1] - padding[3]) / density;

        double west = mercatorX(latLngBounds.getLonWest());
        double east = mercatorX(latLngBounds.getLonEast());
        double north = mercatorY(latLngBounds.getLatNorth());
        double south = mercatorY(latLngBounds.getLatSouth());

        double zoom = cameraPosition.zoom;
        if (widthDp > 0 && heightDp > 0) {
            double spanX = Math.abs(east - west);
            double spanY = Math.abs(south - north);
            double zoomX = spanX > 0 ? log2(widthDp / (WORLD_SIZE_DP * spanX)) : MAX_ZOOM;
            double zoomY = spanY > 0 ? log2(heightDp / (WORLD_SIZE_DP * spanY)) : MAX_ZOOM;
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        }
        // Uneven padding moves the middle of the free area away from the middle of the view.
        double worldDp = WORLD_SIZE_DP * Math.pow(2, zoom);
        double centerX = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / density / worldDp;
        double centerY = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / density / worldDp;
        LatLng center = new LatLng(latitudeOf(centerY), longitudeOf(centerX));
        return new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .tilt(cameraPosition.tilt)
                .bearing(cameraPosition.bearing)
                .build();
    }

    // Location

    @NonNull
    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    // Lifecycle, passed on by MapView

    void onStart() {
        locationComponent.onStart();
    }

    void onStop() {
        locationComponent.onStop();
    }

    void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        awaitingStyle.clear();
        locationComponent.onDestroy();
        if (style != null) {
            style.clear();
        }
    }

    private static CameraPosition clamp(CameraPosition position) {
        double bearing = position.bearing % 360.0;
        if (bearing < 0) {
            bearing += 360.0;
        }
        return new CameraPosition.Builder()
                .target(position.target)
                .zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)))
                .tilt(Math.max(0.0, Math.min(MAX_TILT, position.tilt)))
                .bearing(bearing)
                .build();
    }

    /** Longitude as a fraction of the world's width, 0 at 180 W. */
    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height in Web Mercator, 0 at the top. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511287798, Math.min(85.0511287798, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
