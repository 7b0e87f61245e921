/*
 * Answers two location checks for a given Context: whether fine location permission is currently
 * granted, and whether the GPS provider is switched on. Both methods are static and keep no state,
 * so callers use them directly without the empty constructor.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class LocationHelper {

    public LocationHelper() {
    }


    public static boolean hasFineLocationPermission(Context context) {

        int permissionType = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionType == PackageManager.PERMISSION_GRANTED;
    }



    /**
     * Returns whether the GPS location provider on the device is enabled.
     */
    public static Boolean isGpsEnabled(Context context) {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


}
