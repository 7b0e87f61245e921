// Stand-in for the fused location provider's FusedLocationProviderClient (play-services-location is not on the class
// path here; the fused provider is a host service): hands on to android.location.LocationManager. The last location
// is the newest last-known fix of the enabled GPS, network and fused providers; updates come from the GPS provider
// and, while it is enabled, the network provider. Results arrive through real play-services-tasks Tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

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

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The newest last-known fix of the enabled providers; null if none has one. */
    public Task<Location> getLastLocation() {
        LocationManager manager = locationManager();
        Location newest = null;
        List<String> providers = manager.getAllProviders();
        for (String provider : new String[] {
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, FUSED_PROVIDER}) {
            if (!providers.contains(provider) || !manager.isProviderEnabled(provider)) {
                continue;
            }
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null
                    || fix.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = fix;
            }
        }
        // The task is already complete when it is returned, whereas the task of the library's
        // fused provider completes only after the location service answers.
        return Tasks.forResult(newest);
    }

    /**
     * Fixes from the GPS provider and, if it is enabled, the network provider are passed to the callback
     * on looper, at most one per fastest interval and only after the smallest displacement. A callback
     * already registered is registered anew with this request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeRegistration(callback);
        LocationManager manager = locationManager();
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
            };
            // Only the fastest interval and the smallest displacement reach the platform, and
            // priority, interval and max wait time are ignored; the library's fused provider aims
            // at the interval and picks its sources by priority.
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
        if (listeners == null) {
            return;
        }
        for (LocationListener listener : listeners) {
            locationManager().removeUpdates(listener);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
