// Stand-in for com.mapbox.mapboxsdk.location.LocationComponent (mapbox-android-sdk 9.2.0): the map's
// device-location marker. It keeps its state (activated, enabled, camera and render modes, last fix),
// takes fixes from forceLocationUpdate and, while enabled and the map is started, from its
// LocationEngine (the real mapbox-android-core one), and keeps the camera on the fix in tracking mode.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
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
    private final Context context;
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

    private boolean activated;
    private boolean enabled;
    private boolean started;
    private boolean engineRunning;
    private LocationComponentOptions options;
    @Nullable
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
    public LocationComponent(@NonNull MapboxMap mapboxMap, @NonNull Context context) {
        this.mapboxMap = mapboxMap;
        this.context = context;
    }

    /**
     * Sets the component up; it stays disabled until setLocationComponentEnabled(true). A later
     * call replaces the options and the engine.
     */
    public void activateLocationComponent(@NonNull LocationComponentActivationOptions activationOptions) {
        boolean restart = engineRunning;
        stopEngine();
        options = activationOptions.locationComponentOptions() != null
                ? activationOptions.locationComponentOptions()
                : new LocationComponentOptions.Builder().build();
        if (activationOptions.locationEngine() != null) {
            locationEngine = activationOptions.locationEngine();
        } else if (activationOptions.useDefaultLocationEngine()) {
            locationEngine = LocationEngineProvider.getBestLocationEngine(context);
        } else {
            locationEngine = null;
        }
        activated = true;
        if (restart) {
            startEngine();
        }
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivationState();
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

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public boolean isLocationComponentEnabled() {
        checkActivationState();
        return enabled;
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public void setCameraMode(int cameraMode) {
        checkActivationState();
        this.cameraMode = cameraMode;
        followLastLocation();
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public int getCameraMode() {
        checkActivationState();
        return cameraMode;
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public void setRenderMode(int renderMode) {
        checkActivationState();
        this.renderMode = renderMode;
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    public int getRenderMode() {
        checkActivationState();
        return renderMode;
    }

    /**
     * Takes a fix as if the engine had given it.
     *
     * @throws LocationComponentNotInitializedException before activation
     */
    public void forceLocationUpdate(@Nullable Location location) {
        checkActivationState();
        updateLocation(location);
    }

    /**
     * The last fix given to the component, or null.
     *
     * @throws LocationComponentNotInitializedException before activation
     */
    @Nullable
    public Location getLastKnownLocation() {
        checkActivationState();
        return lastLocation;
    }

    /**
     * @throws LocationComponentNotInitializedException before activation
     */
    @NonNull
    public LocationComponentOptions getLocationComponentOptions() {
        checkActivationState();
        return options;
    }

    /** The engine fixes come from, or null when there is none (also before activation). */
    @Nullable
    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    // Lifecycle, passed on from MapView through MapboxMap.

    public void onStart() {
        started = true;
        if (activated && enabled) {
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
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(target).build()));
        }
    }

    private void startEngine() {
        if (engineRunning || locationEngine == null) {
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
        if (engineRunning && locationEngine != null) {
            locationEngine.removeLocationUpdates(engineCallback);
        }
        engineRunning = false;
    }

    private void checkActivationState() {
        if (!activated) {
            throw new LocationComponentNotInitializedException();
        }
    }
}
