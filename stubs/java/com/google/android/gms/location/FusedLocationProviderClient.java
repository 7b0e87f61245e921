// Stand-in for the fused location provider's FusedLocationProviderClient (play-services-location is not on the class
// path here; the fused provider is a host service): hands on to android.location.LocationManager. The last location
// is the newest last-known fix of the enabled GPS, network and fused providers; updates come from the GPS provider
// and, while it is enabled, the network provider. Results arrive through real play-services-tasks Tasks.
package com.google.android.gms.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String FUSED_PROVIDER = "fused";

    private final Context context;
    /** This client's active update requests: the platform listeners registered for each callback. */
    private final Map<LocationCallback, List<LocationListener>> requests = new IdentityHashMap<>();

    public FusedLocationProviderClient(Activity activity) {
        this((Context) activity);
    }

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The newest last-known fix of the enabled providers; null if none has one. */
    public Task<Location> getLastLocation() {
        if (!hasLocationPermission()) {
            return Tasks.forException(new SecurityException(
                    "Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations."));
        }
        LocationManager manager = locationManager();
        Location newest = null;
        if (manager != null) {
            List<String> providers = manager.getAllProviders();
            for (String provider : new String[] {
                    LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, FUSED_PROVIDER}) {
                if (!providers.contains(provider) || !manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || isNewer(fix, newest))) {
                    newest = fix;
                }
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Fixes from the GPS provider and, if it is enabled, the network provider are passed to the callback
     * on looper (the caller's looper if null), at most one per fastest interval and only after the
     * smallest displacement. A callback already registered is registered anew with this request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (!hasLocationPermission()) {
            return Tasks.forException(new SecurityException(
                    "Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations."));
        }
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
            }
        }
        removeRegistration(callback);
        LocationManager manager = locationManager();
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("no location service"));
        }
        List<String> providers = manager.getAllProviders();
        List<LocationListener> listeners = new ArrayList<>();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!providers.contains(provider)) {
                continue;
            }
            if (provider.equals(LocationManager.NETWORK_PROVIDER) && !manager.isProviderEnabled(provider)) {
                continue;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(provider, request.getFastestInterval(),
                    request.getSmallestDisplacement(), listener, looper);
            listeners.add(listener);
        }
        requests.put(callback, listeners);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeRegistration(callback);
        return Tasks.forResult(null);
    }

    private void removeRegistration(LocationCallback callback) {
        List<LocationListener> listeners = requests.remove(callback);
        LocationManager manager = locationManager();
        if (listeners == null || manager == null) {
            return;
        }
        for (LocationListener listener : listeners) {
            manager.removeUpdates(listener);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isNewer(Location a, Location b) {
        long ta = a.getElapsedRealtimeNanos();
        long tb = b.getElapsedRealtimeNanos();
        if (ta != 0 || tb != 0) {
            return ta > tb;
        }
        return a.getTime() > b.getTime();
    }
}
