/*
 * Looks up the international dialing code for a country name typed into an autocomplete box, shows
 * it in a details panel and moves a Google map to that country. onCreate loads the code list from
 * a JSON asset with Gson and feeds its names to the autocomplete adapter; each search reads the
 * asset again. The map arrives asynchronously through onMapReady. Location tracking is attempted
 * from both onMapReady and onResume and takes effect only once the map exists and fine-location
 * permission is granted. GPS updates are requested while the screen is resumed and removed in
 * onPause and onDestroy.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.model.CountryCode;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.model.CountryCodeList;
import app.location.PermissionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map-ready callback, my-location button listener, permission-result callback and
 * GPS location listener.
 */
public class IsdActivity extends AppCompatActivity implements GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener {

    /**
     * Fetched again on every onResume. It is null before the first resume, which is why onPause
     * and onDestroy check it.
     */
    public LocationManager locationManager;

    /**
     * Set in onStart and consumed by the next onResume. Only a resume that follows a start turns
     * the app-open ad back on; a resume after a plain pause does not.
     */
    public boolean wasStarted = false;
    /**
     * Set when permission is refused and read in onResumeFragments. It is cleared after the dialog
     * is shown, so the dialog appears once per refusal.
     */
    public boolean permissionDenied = false;
    /**
     * Null until onMapReady. enableMyLocation and the search camera move both check for that.
     */
    public GoogleMap map;
    public TextView countryNameView;
    public TextView codeTextView;
    public LinearLayout detailsPanel;
    public List<CountryCode> countryCodes;
    /**
     * Built in onCreate in the same order as countryCodes, so an index refers to the same entry in
     * both lists.
     */
    public List<String> countryNames;
    public AutoCompleteTextView countrySearch;
    public ArrayAdapter<String> adapter;
    /**
     * Asset with the codes, {"codes":[{"name","code"}]}; StdActivity reads city codes instead.
     */
    public String codesAsset = "isdcodes.json";

    public void OnBack(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        // The up arrow is handled by onOptionsItemSelected, which closes the screen.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_isd);
        detailsPanel = findViewById(R.id.isdcodedata);
        countryNames = new ArrayList<>();
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");



        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later with the map; until then map stays null.
        mapFragment.getMapAsync(this);

        String json = null;
        try {
            InputStream is = getAssets().open(codesAsset);
            // The asset is read in one call into a buffer sized by available(). If opening or
            // reading throws, json stays null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Only the codes list is kept. Each entry supplies a name and a code.
        countryCodes = gson.fromJson(json, CountryCodeList.class).codes;

        for (int i = 0; i < countryCodes.size(); i++) {
            countryNames.add(countryCodes.get(i).name);
        }


        codeTextView = findViewById(R.id.codetv);
        countryNameView = findViewById(R.id.conNameTv);
        countrySearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Picking a suggestion puts that name into countrySearch, which searchCodeClicked later
        // compares against the list.
        adapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_item, countryNames);
        // Suggestions start appearing after the first typed character.
        countrySearch.setThreshold(1);
        countrySearch.setAdapter(adapter);
        countrySearch.setOnItemClickListener(onItemClickListener);
    }

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        //Handle selected option in autocomplete
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String selectedName = (String) adapterView.getItemAtPosition(position);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so a keyboard left open from typing is
            // hidden after a pick.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    };


    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Coming back from onStart allows the app-open ad again
        if (wasStarted) {
            AdFlags.canShowAppOpen = true;
            wasStarted = false;
        }
        // Before onMapReady this can still request permission, but it changes nothing on the map.
        enableMyLocation();

    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (permissionDenied) {
            PermissionHelper.PermissionDeniedDialog.newInstance(true).show(getSupportFragmentManager(), "dialog");
            permissionDenied = false;
        }
    }

    /**
     * Covers three cases. Without permission, it requests it with request code 1, which
     * onRequestPermissionsResult matches. With permission but no map yet, it does nothing, since
     * onMapReady calls it again. With permission and a map, it turns on the my-location layer and
     * traffic, and starts GPS updates if the GPS provider is on.
     */
    public final void enableMyLocation() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestLocationPermission(this, 1, Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {
            if (map != null) {
                map.setMyLocationEnabled(true);
                map.setTrafficEnabled(true);

                // With GPS switched off, no updates are requested and no other provider is tried.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            5000, // This is 5 seconds
                            100, // This is 100 meters
                            this);
                }
            }
        }
    }

    /**
     * Returns the first of up to five matches, or null when there is no match or geocoding
     * throws.
     */
    public LatLng geocodeAddress(Context context, String address) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses;
        LatLng latLng = null;
        try {
            // Asks for up to five matches, but only the first is used.
            addresses = geocoder.getFromLocationName(address, 5);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address location = addresses.get(0);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return latLng;
    }


    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Reads the asset again, then scans every entry, comparing trimmed names without regard to
     * case. Typing " india " would match an entry named "India". Each match fills the panel and
     * moves the camera. With no match, nothing changes on screen.
     */
    public void searchCodeClicked(View view) {
        String json = null;
        try {
            InputStream is = getAssets().open(codesAsset);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();

        }
        Gson gson = new Gson();
        countryCodes = gson.fromJson(json, CountryCodeList.class).codes;
        for (int i = 0; i < countryCodes.size(); i++) {
            try {
                // An exception anywhere in this body falls to the catch for this entry only; the
                // loop then goes on to the next one.
                if (countryCodes.get(i).name.trim().equalsIgnoreCase(countrySearch.getText().toString().trim())) {
                    detailsPanel.setVisibility(View.VISIBLE);
                    countryNameView.setText(countryCodes.get(i).name);
                    codeTextView.setText(countryCodes.get(i).code);
                    // Zoom 5 is far wider than the 15 used for location updates. A name the
                    // geocoder can't place, or a map not ready yet, leaves the camera where it is.
                    LatLng place = geocodeAddress(IsdActivity.this, countryCodes.get(i).name);
                    if (place != null && map != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(place, 5);
                        map.animateCamera(cameraUpdate);
                    }

                }
            } catch (Exception ex) {
                // For input of three or more characters, the catch repeats the same match and
                // camera move without the null checks. For shorter input it shows a toast instead.
                if (countrySearch.getText().length() >= 3) {
                    if (countryCodes.get(i).name.trim().equalsIgnoreCase(countrySearch.getText().toString().trim())) {
                        detailsPanel.setVisibility(View.VISIBLE);
                        countryNameView.setText(countryCodes.get(i).name);
                        codeTextView.setText(countryCodes.get(i).code);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(geocodeAddress(IsdActivity.this, countryCodes.get(i).name), 5);
                        map.animateCamera(cameraUpdate);

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter valid country name", Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("checkLocUpdate", "onLocationChanged: IsdActivity = done ");
        // The moveCamera call sets both position and zoom 15 directly, so every fix recenters the
        // map there.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        map.setTrafficEnabled(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before enableMyLocation is called, because that method does nothing
        // while map is null.
        map = googleMap;
        map.setOnMyLocationButtonClickListener(this);
        map.setTrafficEnabled(true);

        enableMyLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while the screen is paused. onResume requests them again through
        // enableMyLocation.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code passed in enableMyLocation.
        if (requestCode != 1) {
            return;
        }

        if (PermissionHelper.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            // The dialog is not shown here; onResumeFragments shows it.
            permissionDenied = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read by the next onResume, which turns the app-open ad flag back on.
        wasStarted = true;
    }


    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the up arrow, closes the screen.
        onBackPressed();
        return true;
    }
}
