/*
 * Shows a Google map with the traffic layer on and centres it on the device. onCreate asks for the
 * map asynchronously, and onMapReady stores it and calls enableLocationUpdates, which each
 * onResume also calls. That method either requests the fine-location permission under request code
 * 1, or turns on the my-location layer, registers this activity for GPS updates and moves the
 * camera to the last known fused location. onRequestPermissionsResult retries on a grant or raises
 * permissionDenied, which onResumeFragments turns into a single dialog. onPause and onDestroy
 * unregister the updates, and onStart together with onResume decide when the app-open ad flag is
 * raised.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.trafficmap.listeners.TrafficMapDismissListener;
import app.trafficmap.listeners.TrafficMapRefreshListener;
import app.location.PermissionHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Traffic_map extends AppCompatActivity
        implements GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener {

    public GoogleMap googleMap;
    /**
     * Set in each onResume and null until the first resume, which is why the cleanup paths check
     * it.
     */
    public LocationManager locationManager;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds the last location-not-found dialog; each showLocationNotFoundDialog call replaces it,
     * and onDestroy dismisses it if it is still showing.
     */
    public AlertDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the up arrow in the action bar; its taps reach onOptionsItemSelected, which
        // goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.my_location);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later to onMapReady. Until then googleMap is null and
        // enableLocationUpdates skips the map branch.
        mapFragment.getMapAsync(this);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // wasStarted is set only in onStart. So canShowAppOpen becomes true only on the
            // first resume after each start, not on a resume that follows just a pause.
            if (wasStarted) {
                AdFlags.canShowAppOpen = true;
                wasStarted = false;
            }
            // enableLocationUpdates dereferences locationManager, so it is fetched first. onPause
            // removes the updates, and each resume requests them again, except the resume right
            // after a denial, which shows the denied dialog instead of asking again.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!permissionDenied) {
                enableLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Enables the My Location layer and location updates if the fine location permission has been granted,
     * otherwise requests the permission.
     */
    public final void enableLocationUpdates() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission to access the location is missing; request it
                PermissionHelper.requestLocationPermission(this, 1, Manifest.permission.ACCESS_FINE_LOCATION,
                        true);
            } else if (googleMap != null) {

                // Access to the location has been granted to the app.
                googleMap.setMyLocationEnabled(true);
                googleMap.setTrafficEnabled(true);

                // If GPS enabled, request location updates from GPS provider.
                if (locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Delivers at most one fix every 3000 ms, and only after the device moves at
                    // least 10 metres; fixes arrive in onLocationChanged.
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 3000, 10, this);


                    if (fusedLocationClient != null) {
                        Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
                        // The result is delivered on the main thread, so the map camera and the
                        // dialog are touched on the UI thread.
                        lastLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                                    @Override
                                    public void onSuccess(Object loc) {
                                        Location location = (Location) loc;
                                        try {

                                            // getLastLocation yields null when no recent fix is
                                            // cached, and that case shows the not-found dialog.
                                            if (location != null) {
                                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                                CameraUpdate center =
                                                        CameraUpdateFactory.newLatLngZoom(latLng, 17);
                                                googleMap.animateCamera(center);
                                            } else {
                                                showLocationNotFoundDialog(Traffic_map.this);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // This runs after onResume in the same resume, so onResume has already skipped the
        // permission request. Clearing the flag shows the dialog once and lets the next resume ask
        // again.
        if (permissionDenied) {
            // Permission was not granted, display error dialog.
            PermissionHelper.PermissionDeniedDialog
                    .newInstance(true).show(getSupportFragmentManager(), "dialog");
            permissionDenied = false;
        }
    }

    @Override
    public void onDestroy() {
        // locationManager is null when onResume never ran, since only onResume assigns it.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Raised by a denied permission result. onResume reads it to skip asking again, and
     * onResumeFragments reads it to show the denied dialog.
     */
    public boolean permissionDenied = false;

    @Override
    public void onMapReady(GoogleMap map) {
        try {

            googleMap = map;
            googleMap.setOnMyLocationButtonClickListener(this);
            googleMap.setTrafficEnabled(true);
            enableLocationUpdates();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false leaves the event unconsumed, so the map still runs its default centring
        // on the current location.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, just goes back.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        Log.i("checkLocUpdate", "onLocationChanged: Traffic Map = onLocationChanged ");

        // Updates are registered only after googleMap was checked, so it is set here. Each fix
        // recentres the map at zoom 15, and traffic is enabled again every time.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                location.getLongitude()), 15));
        googleMap.setTrafficEnabled(true);

    }

    /**
     * Status and provider changes are ignored; a GPS provider that is switched off is only checked
     * again by isProviderEnabled on the next resume.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Raised in onStart and lowered by the first onResume after it, which gives one app-open flag
     * per start.
     */
    public boolean wasStarted = false;

    @Override
    public void onStart() {
        super.onStart();
        wasStarted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled, which is the code enableLocationUpdates passes when it asks for
        // the permission.
        if (requestCode != 1) {
            return;
        }

        if (PermissionHelper.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableLocationUpdates();
        } else {
            // Display the missing permission error dialog when the fragments resume.
            permissionDenied = true;
        }
    }

    /**
     * Builds a new dialog on each call, closing the previous one, and stores it in dialog so
     * onDestroy can dismiss it. Any exception is logged and swallowed.
     */
    public static void showLocationNotFoundDialog(Traffic_map trafficMap) {
        try {
            if (trafficMap.dialog != null) {
                trafficMap.dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(trafficMap);
            final View dialogView =
                    trafficMap.getLayoutInflater().inflate(R.layout.dialog_location_not_found, null);
            Button btnSettings = (Button) dialogView.findViewById(R.id.btn_setting);
            ImageView imgDismiss = (ImageView) dialogView.findViewById(R.id.img_dismiss);
            builder.setView(dialogView);

            trafficMap.dialog = builder.create();
            // A transparent window background means only the inflated layout's own drawing shows.
            trafficMap.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!trafficMap.dialog.isShowing()) {
                trafficMap.dialog.show();
            } else {
                trafficMap.dialog.dismiss();
                Toast.makeText(trafficMap, "Please try again later", Toast.LENGTH_SHORT).show();
            }

            btnSettings.setOnClickListener(new TrafficMapRefreshListener(trafficMap));

            imgDismiss.setOnClickListener(new TrafficMapDismissListener(trafficMap));


        } catch (Exception e) {
            Log.i("__rr", "out" + e);
        }
    }

}
