// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (mapbox-android-sdk 9.2.0): the map's
// device-location marker. It keeps its state (enabled, camera and render modes, last fix),
// takes fixes from forceLocationUpdate and, while enabled and the map is started, from its
// LocationEngine (the real mapbox-android-core one), and keeps the camera on the fix in tracking mode.
package com.mapbox.mapboxsdk.location;

import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {
    private static final String TAG = "Mbgl-LocationComponent";
    /** Fixes asked of the engine: every second, high accuracy. */
    private static final long DEFAULT_INTERVAL_MILLIS = 1000L;

    private final MapboxMap mapboxMap;
    private final LocationEngineCallback<LocationEngineResult> engineCallback =
            new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                    updateLocation(result.getLastLocation());
                }

                @Override
                public void onFailure(@NonNull Exception exception) {
                    Log.e(TAG, "Failed to obtain location update", exception);
                }
            };

    private boolean enabled;
    private boolean started;
    private boolean engineRunning;
    private LocationComponentOptions options;
    private LocationEngine locationEngine;
    private final LocationEngineRequest locationEngineRequest =
            new LocationEngineRequest.Builder(DEFAULT_INTERVAL_MILLIS)
                    .setFastestInterval(DEFAULT_INTERVAL_MILLIS)
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .build();
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    @Nullable
    private Location lastLocation;

    /** Made by MapboxMap, one per map. */
    public LocationComponent(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * Sets the component up with the default engine of mapbox-android-core; it stays disabled until
     * setLocationComponentEnabled(true).
     */
    public void activateLocationComponent(@NonNull LocationComponentActivationOptions activationOptions) {
        // The options are kept but never read; the SDK falls back on default options from a style
        // when none were given and draws the marker from them.
        options = activationOptions.locationComponentOptions();
        locationEngine = LocationEngineProvider.getBestLocationEngine(activationOptions.context());
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        enabled = isEnabled;
        if (enabled) {
            if (started) {
                startEngine();
            }
            followLastLocation();
        } else {
            stopEngine();
        }
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        followLastLocation();
    }

    public void setRenderMode(int renderMode) {
        // The mode is only stored; the SDK redraws the marker as a dot or a compass arrow.
        this.renderMode = renderMode;
    }

    /** Takes a fix as if the engine had given it. */
    public void forceLocationUpdate(@Nullable Location location) {
        updateLocation(location);
    }

    // Lifecycle, passed on from MapView.

    public void onStart() {
        started = true;
        if (enabled) {
            startEngine();
        }
    }

    public void onStop() {
        started = false;
        stopEngine();
    }

    public void onDestroy() {
        stopEngine();
    }

    private void updateLocation(@Nullable Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        followLastLocation();
    }

    /** In tracking mode an enabled component keeps the camera on the last fix. */
    private void followLastLocation() {
        if (enabled && cameraMode == CameraMode.TRACKING && lastLocation != null) {
            LatLng target = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Moves the camera at once, where the SDK animates the camera onto each fix.
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(target).build()));
        }
    }

    private void startEngine() {
        if (engineRunning) {
            return;
        }
        try {
            locationEngine.requestLocationUpdates(locationEngineRequest, engineCallback, Looper.getMainLooper());
            engineRunning = true;
            locationEngine.getLastLocation(engineCallback);
        } catch (SecurityException e) {
            Log.e(TAG, "No location permission: the component gets no fixes from its engine", e);
        }
    }

    private void stopEngine() {
        if (engineRunning) {
            locationEngine.removeLocationUpdates(engineCallback);
        }
        engineRunning = false;
    }
}
