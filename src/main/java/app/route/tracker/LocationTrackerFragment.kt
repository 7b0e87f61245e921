/*
 * Shows a map and records a walked or driven route between a Start and a Stop tap, then saves it
 * as a history entry. onViewCreated binds the views, creates the point lists, location clients,
 * location callback and GPS receiver, and asks for the map; onMapReady supplies the map most other
 * methods need. The start button's tag drives the flow: a confirmation dialog calls startTracking,
 * which requests fused updates; each update's callback appends points, adds distance and redraws
 * the polyline; stopTracking removes updates, marks the end and saves the route if it is long
 * enough. Tracking state is kept both in isTracking and in the static
 * KotlinLocationTrackerActivity.isTracking. EventBus sticky events, received between onResume and
 * onPause, deliver back presses and saved routes to redraw.
 */
package app.route.tracker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.history.TrackerViewModel
import app.mapbox.DateDiffUtil
import app.model.event.BackPressedModel
import app.tracker.model.TrackerHistory
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the map and platform LocationListener callbacks, but tracking points arrive only
 * through locationCallback; the LocationListener methods below just log.
 */
class LocationTrackerFragment : Fragment(), GoogleMap.OnMyLocationButtonClickListener,
    GoogleMap.OnMyLocationClickListener,
    OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener,
    View.OnClickListener {

    /**
     * Assigned only in onMapReady; use before then throws UninitializedPropertyAccessException,
     * which the callers' catch blocks swallow, so such calls do nothing.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Built again on every startLocationUpdates call.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * Created once in onViewCreated; the same instance is passed to requestLocationUpdates and to
     * every removeLocationUpdates call, which is what lets removal match the request.
     */
    private lateinit var locationCallback: LocationCallback
    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    private lateinit var gpsReceiver: BroadcastReceiver
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    private var mapFragment: SupportMapFragment? = null
    private var locationManager: LocationManager? = null
    /**
     * Most recent fix from either the one-shot lastLocation query or the update callback;
     * stopTracking takes it as the route's end point.
     */
    private var lastLocation: Location? = null
    private var startButton: Button? = null
    private var currentLocationView: ImageView? = null
    private var timer: Chronometer? = null
    private var distanceView: TextView? = null
    private var unitView: TextView? = null
    /**
     * Gates whether the update callback records points; set in startTracking, cleared in
     * stopTracking.
     */
    private var isTracking = false
    private var polyline: Polyline? = null
    /**
     * Set only by the success listener in startLocationUpdates; until it is non-null the update
     * callback records nothing.
     */
    private var startLocation: Location? = null
    private var endLocation: Location? = null
    private var viewModel: TrackerViewModel? = null
    /**
     * Points for the drawn polyline and the saved history; stopTracking appends the end point here
     * but not to locationList.
     */
    private var latLngList: ArrayList<LatLng>? = null
    /**
     * Fixes used for distance: each new step is measured between the last two entries.
     */
    private var locationList: ArrayList<Location>? = null
    /**
     * Route length in meters, reset to 0 by startTracking and increased only by steps of at least
     * 15 m.
     */
    private var totalDistance = 0f
    /**
     * GPS state as last seen by gpsReceiver, so the GPS dialog appears once per on-to-off change
     * rather than on every provider broadcast.
     */
    private var gpsEnabled = true
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 99
    /**
     * Set in onViewCreated; stopLocationUpdates sets it to null, after which enableMyLocation and
     * startLocationUpdates return at their null check.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * The dialog fields are held so the click listeners and onDestroy can dismiss the dialog shown
     * most recently.
     */
    private var gpsDialog: AlertDialog? = null
    private var locationNotFoundDialog: AlertDialog? = null
    /**
     * Created on each Start tap in onClick; other code checks isInitialized before touching it.
     */
    private lateinit var trackerDialog: AlertDialog

    /**
     * Index 0 opens the system location settings and then dismisses gpsDialog; index 1 only
     * dismisses; any other index does nothing. If startActivity throws, the dismiss after it is
     * skipped and the dialog stays open.
     */
    private class GpsDialogClickListener(
        private val index: Int,
        private val fragment: LocationTrackerFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> try {
                    fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    fragment.gpsDialog?.dismiss()
                } catch (_: Exception) {
                }
                1 -> fragment.gpsDialog?.dismiss()
            }
        }
    }

    /**
     * Same contract as GpsDialogClickListener, but for the location-not-found dialog held in
     * locationNotFoundDialog.
     */
    private class LocationNotFoundClickListener(
        private val index: Int,
        private val fragment: LocationTrackerFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> try {
                    fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    fragment.locationNotFoundDialog?.dismiss()
                } catch (_: Exception) {
                }
                1 -> fragment.locationNotFoundDialog?.dismiss()
            }
        }
    }

    /**
     * Index 0 starts tracking (startTracking dismisses the dialog itself); index 1 only dismisses,
     * leaving the button in its play state.
     */
    private class TrackingDialogClickListener(
        private val index: Int,
        private val fragment: LocationTrackerFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> fragment.startTracking()
                1 -> fragment.trackerDialog.dismiss()
            }
        }
    }

    /**
     * Throws if called before onMapReady; used from the Task listeners, which run after the map
     * checks in their callers.
     */
    fun getMap(): GoogleMap = googleMap

    /**
     * Only the first grant result is read. A denial shows a toast; a grant starts nothing here, so
     * the location layer and updates begin on the next enableMyLocation or startLocationUpdates
     * call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                }
            } else {
                Toast.makeText(requireActivity(), "permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Does nothing if fine location is already granted. Otherwise it shows an explanation dialog
     * first when the system says a rationale is due, and requests on OK; if not, it requests at
     * once. The fragment's own requestPermissions routes the answer to this fragment's
     * onRequestPermissionsResult.
     */
    fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                alertDialogBuilder.setTitle("Location Permission Needed")
                alertDialogBuilder.setMessage("This app needs the Location permission, please accept to use location functionality")
                alertDialogBuilder.setPositiveButton(
                    "OK"
                ) { _, _ ->
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        permissionRequestCode
                    )
                }
                alertDialogBuilder.show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    permissionRequestCode
                )
            }
        }
    }

    /**
     * Checks run in order: map ready, permission, then GPS; failing one asks for the missing piece
     * and returns. Then it turns on the my-location layer and zooms to the last known fix at level
     * 17. A null fix shows the location-not-found dialog. If locationManager is null,
     * isGpsEnabled() returns null and the !! throws, which the outer catch swallows, so nothing
     * happens.
     */
    @SuppressLint("MissingPermission")
    fun enableMyLocation() {
        try {
            if (!::googleMap.isInitialized) return
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission()
                return
            } else if (!isGpsEnabled()!!) {
                showGpsDialog()
                return
            }
            googleMap.isMyLocationEnabled = true
            val locationClient = fusedLocationClient
                ?: run {
                    Log.d("_distance", "enableMyLocation fused location manager null ")
                    return
                }
            // The lastLocation Task completes later; its listeners, not this method, update
            // lastLocation and the camera.
            locationClient.lastLocation
                .addOnSuccessListener { location ->
                    Log.d("_distance", "addOnSuccessListener")
                    try {
                        if (location != null) {
                            lastLocation = location
                            val currentLatLng =
                                LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
                            val cameraPosition =
                                CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f)
                            this.getMap().animateCamera(cameraPosition)
                        } else {
                            Log.d("_distance", "not getting locations ")
                            showLocationNotFoundDialog()
                        }
                    } catch (_: Exception) {
                    }
                }
                .addOnFailureListener {
                    Log.d("_distance", "fail not getting locations ")
                    Toast.makeText(
                        requireActivity().applicationContext,
                        "Something went wrong try agian!",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
        } catch (_: Exception) {
        }
    }

    /**
     * Sticky EventBus subscriber, so a back press posted before registration in onResume is
     * delivered as soon as registration happens. It acts only when the event reports a back press
     * while the activity-wide tracking flag is set; otherwise the event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun myBackPress(model: BackPressedModel) {
        try {
            if (model.isBackPressed && KotlinLocationTrackerActivity.isTracking) {
                val message = this.resources.getString(R.string.locTracker_dialog_finished)
                showNotification(message)
                // stopTracking runs first, while fusedLocationClient and the map are still
                // present, so the route can be saved; stopLocationUpdates then nulls the client.
                stopTracking()
                stopLocationUpdates()
                activity?.finish()
            }
        } catch (exc: Exception) {
            Log.d("_backDialog", "exxeeexc back press" + exc.toString())
        }
    }

    /**
     * Order matters: updates are requested, the button tag becomes stop (which onClick reads on
     * the next tap), both tracking flags are set, the map is cleared of any earlier route, and the
     * distance labels and timer base are reset so elapsed time starts at zero. With GPS off it
     * only shows the GPS dialog and leaves every flag unchanged.
     */
    private fun startTracking() {
        try {
            // Runs from the tracking dialog's Start button, which closes that dialog.
            if (::trackerDialog.isInitialized) trackerDialog.dismiss()
            if (isGpsEnabled()!!) {
                startLocationUpdates()
                startButton?.tag = R.drawable.stop
                startButton?.setBackgroundResource(R.drawable.stop)
                KotlinLocationTrackerActivity.isTracking = true
                if (::googleMap.isInitialized) googleMap.clear()
                isTracking = true
                totalDistance = 0f
                distanceView?.text = "0"
                unitView?.text = "m"
                // timer!! throws if the view was never bound; the catch then leaves the earlier
                // steps in place with the timer not started.
                timer!!.base = SystemClock.elapsedRealtime()
                timer!!.start()
            } else {
                this.showGpsDialog()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds a new dialog on each call and overwrites locationNotFoundDialog, so only the newest
     * one can be dismissed through the field.
     */
    private fun showLocationNotFoundDialog() {
        try {
            val alertDialogBuilder = AlertDialog.Builder(requireActivity())
            val alertLayout: View = layoutInflater.inflate(R.layout.dialog_location_not_found, null)
            val setting = alertLayout.findViewById<Button>(R.id.btn_setting)
            val dismiss = alertLayout.findViewById<ImageView>(R.id.img_dismiss)
            alertDialogBuilder.setView(alertLayout)
            locationNotFoundDialog = alertDialogBuilder.create()
            // A transparent background shows only the inflated layout, not the default dialog frame.
            locationNotFoundDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            locationNotFoundDialog?.show()
            // Listeners are attached after show(); index 0 is the settings button and index 1 the
            // dismiss icon.
            setting.setOnClickListener(LocationNotFoundClickListener(0, this))
            dismiss.setOnClickListener(LocationNotFoundClickListener(1, this))
        } catch (_: Exception) {
        }
    }

    /**
     * Same build pattern as showLocationNotFoundDialog, but it stores the dialog in gpsDialog,
     * which GpsDialogClickListener and onDestroy dismiss.
     */
    private fun showGpsDialog() {
        try {
            val alertDialogBuilder = AlertDialog.Builder(requireActivity())
            @SuppressLint("InflateParams") val alertLayout: View =
                layoutInflater.inflate(R.layout.dialog_gps_enable, null)
            val setting = alertLayout.findViewById<Button>(R.id.btn_setting)
            val dismiss = alertLayout.findViewById<ImageView>(R.id.img_dismiss)
            alertDialogBuilder.setView(alertLayout)
            gpsDialog = alertDialogBuilder.create()
            gpsDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            gpsDialog?.show()
            setting.setOnClickListener(GpsDialogClickListener(0, this))
            dismiss.setOnClickListener(GpsDialogClickListener(1, this))
        } catch (_: Exception) {
        }
    }

    /**
     * The start button's tag, not isTracking, picks the action. The two tag checks run in
     * sequence, but the play branch only shows a dialog; the tag changes to stop later, when the
     * dialog's Start is tapped. So one tap triggers at most one branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start -> {
                if (startButton?.tag == R.drawable.play) {
                    val title = resources.getString(R.string.loc_tracker_foreground)
                    val buttonText = resources.getString(R.string.start_track_text)
                    try {
                        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
                        val alertLayout: View =
                            layoutInflater.inflate(R.layout.tracking_foreground_dialog, null)
                        val setting = alertLayout.findViewById<Button>(R.id.foreTrackStart)
                        val dismiss = alertLayout.findViewById<ImageView>(R.id.foreDismiss)
                        val text = alertLayout.findViewById<TextView>(R.id.trackerTextView)
                        text.text = title
                        setting.text = buttonText
                        alertDialogBuilder.setView(alertLayout)
                        trackerDialog = alertDialogBuilder.create()
                        trackerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        trackerDialog.show()
                        setting.setOnClickListener(TrackingDialogClickListener(0, this))
                        dismiss.setOnClickListener(TrackingDialogClickListener(1, this))
                    } catch (_: Exception) {
                    }
                }
                // Stopping from the button posts a finished notification and saves through
                // stopTracking. Unlike a back press, the fused client is kept, so tracking can
                // start again.
                if (startButton?.tag == R.drawable.stop) {
                    Log.d("_distance", "btnStop")
                    val message = this.resources.getString(R.string.locTracker_dialog_finished)
                    showNotification(message)
                    stopTracking()
                }
            }
            // Recenters the camera through the same permission and GPS checks that
            // enableMyLocation applies.
            R.id.current -> {
                Log.d("_distance", "current")
                enableMyLocation()
            }
        }
    }

    /**
     * Returning false lets the map run its default move to the user's position.
     */
    override fun onMyLocationButtonClick(): Boolean = false

    /**
     * The first point at which map-dependent methods can act; enableMyLocation then checks
     * permission and centres the camera.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Log.d("_distance", "on map ready ")
        try {
            this.googleMap = googleMap
            this.googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            enableMyLocation()
        } catch (error: Exception) {
            Log.d("_distance", "Exception $error")
        }
    }

    override fun onMyLocationClick(location: Location) {}

    /**
     * Only logs; recorded fixes come through locationCallback.
     */
    override fun onLocationChanged(location: Location) {
        Log.i("checkLocUpdate", "onLocationChanged: LocTrackerMapFragment = Running Positive ")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Log.d("_distance", "onStatusChanged")
    }

    override fun onProviderEnabled(provider: String) {
        Log.d("_distance", "onProviderEnabled")
    }

    override fun onProviderDisabled(provider: String) {
        Log.d("_distance", "onProviderDisabled")
    }

    /**
     * Sets up everything that tracking later depends on: views, both point lists, location manager
     * and fused client, ViewModel, the map request, the update callback and the GPS receiver. The
     * button gets its initial play tag at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startButton = view.findViewById(R.id.start)
        timer = view.findViewById(R.id.mTimeTotal)
        distanceView = view.findViewById(R.id.mDistance)
        unitView = view.findViewById(R.id.mUnit)
        currentLocationView = view.findViewById(R.id.current)

        latLngList = ArrayList()
        locationList = ArrayList()
        try {
            // When not added, both location clients stay null: isGpsEnabled() then returns null,
            // and the location methods return or fail inside their catch blocks.
            if (isAdded) {
                locationManager =
                    activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            } else
                Log.d("_distance", "not added")
            viewModel = ViewModelProvider(this).get(
                TrackerViewModel::class.java
            )
        } catch (_: Exception) {
        }
        try {
            // The map child is looked up only once. If it is missing, the thrown exception is
            // caught and onMapReady never runs.
            if (mapFragment == null) {
                val fragment = childFragmentManager.findFragmentById(R.id.map)
                    ?: throw NullPointerException("null cannot be cast to non-null type com.google.android.gms.maps.SupportMapFragment")
                mapFragment = fragment as SupportMapFragment
            }
            mapFragment?.getMapAsync(this)
        } catch (_: Exception) {
        }

        // Each batch uses only its last fix. A fix with either coordinate exactly 0.0 is dropped.
        // The camera follows every other fix even when tracking is off. Points are recorded only
        // while isTracking is set and after startLocation exists.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {

                if (result == null) {
                    Log.d("_distance", "fail onLocationResult ")
                    return
                } else Log.d("_distance", "onLocationResult ")
                val locations: List<Location>
                try {
                    Log.i(
                        "checkLocUpdate",
                        "onLocationChanged: LocTrackerMapFragment = onLocationUpdates "
                    )
                    locations = result.locations
                    if (locations.isEmpty()) return
                    lastLocation = locations[locations.lastIndex]
                    if (lastLocation == null || lastLocation!!.latitude == 0.0 || lastLocation!!.longitude == 0.0) return
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                lastLocation!!.latitude,
                                lastLocation!!.longitude
                            )
                        )
                    )
                    if (!isTracking) {
                        Log.d("_distance", "tracking stopped ")
                        return
                    }
                    if (locationList == null || latLngList == null || startLocation == null) {
                        Log.d("_distance", "point list null ")
                        return
                    }
                    // The point is stored before the 15 m test, so a short step stays in the list
                    // and the next step is measured from it.
                    locationList!!.add(lastLocation!!)
                    latLngList?.add(LatLng(lastLocation!!.latitude, lastLocation!!.longitude))
                    try {
                        // Needs two points to measure a step; the first stored point is normally
                        // startLocation, added by startLocationUpdates.
                        if (locationList!!.size < 2) return
                        // Example: points 12 m apart add nothing and skip the redraw; a 20 m step
                        // adds 20 to totalDistance and redraws.
                        if (locationList!![locationList!!.size - 2].distanceTo(locationList!![locationList!!.size - 1]) < 15) {
                            Log.d("_distance", "equal distance")
                            return
                        }
                        Log.d("_distance", "not equal distance")
                        totalDistance += locationList!![locationList!!.size - 2].distanceTo(
                            locationList!![locationList!!.size - 1]
                        )
                        // Example: 999.6 m rounds to "1000" in meters, while 1234.5 m shows as
                        // "1.23" Km through the "##.##" pattern.
                        if (totalDistance < 1000) {
                            distanceView?.text = "${totalDistance.roundToInt()}"
                            unitView?.text = "m"
                        } else {
                            // totalDistance stays in meters; only the shown value is in km
                            val numberFormat = DecimalFormat("##.##")
                            val kmText = numberFormat.format(totalDistance * 0.001f)
                            distanceView?.text = kmText
                            unitView?.text = "Km"
                        }
                        // The whole line is redrawn from latLngList on each counted step; the
                        // previous Polyline is removed first so only one stays on the map.
                        polyline?.remove()
                        val polylineOptions = PolylineOptions()
                        polylineOptions.color(Color.RED)
                        polylineOptions.width(5f)
                        polylineOptions.addAll(latLngList!!)
                        polyline = googleMap.addPolyline(polylineOptions)
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                } catch (_: Exception) {
                }
            }
        }
        // On a provider change with GPS now off, and previously on, it ends any running session
        // through stopTracking (which may save it), shows the GPS dialog and remembers the off
        // state. GPS coming back on only resets the flag; tracking does not resume. A null intent
        // action throws at the !! before the catch.
        gpsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("_distance", "onRecive")
                val action = intent.action!!
                if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                    try {
                        if (!isGpsEnabled()!!) {
                            Log.d("_distance", "disable")
                            if (gpsEnabled) {
                                if (isTracking) stopTracking()
                                showGpsDialog()
                                gpsEnabled = false
                            }
                        } else if (!gpsEnabled) {
                            gpsEnabled = true
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
        // Registered here and unregistered in onDestroyView; the two must stay paired for the
        // life of the view.
        context?.registerReceiver(
            gpsReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
        // onClick compares the tag to R.drawable.play to decide that the next tap starts tracking.
        startButton?.tag = R.drawable.play
        startButton?.setBackgroundResource(R.drawable.play)
        startButton?.setOnClickListener(this)
        currentLocationView?.setOnClickListener(this)
    }

    /**
     * Uses the same guards as enableMyLocation: map ready, permission, then GPS. It then does two
     * things. A one-shot lastLocation query sets startLocation, stores it as the first point,
     * drops the Start marker and zooms to 17. Continuous updates are requested at the same time;
     * the callback ignores them until startLocation is set.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        try {
            if (!::googleMap.isInitialized) return
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission()
                return
            }
            try {
                if (!isGpsEnabled()!!) {
                    showGpsDialog()
                    return
                }
                try {
                    googleMap.isMyLocationEnabled = true
                    val locationClient = fusedLocationClient
                        ?: run {
                            Log.d("_distance", "enableMyLocation fused location manager null ")
                            return
                        }
                    locationClient.lastLocation.addOnSuccessListener { location ->
                        if (location != null) {
                            lastLocation = location
                            startLocation = location
                            if (latLngList != null) {
                                latLngList!!.add(
                                    LatLng(
                                        startLocation!!.latitude,
                                        startLocation!!.longitude
                                    )
                                )
                                // locationList gets the start point only inside the latLngList
                                // branch; if latLngList were null, neither list would receive it.
                                if (locationList != null) locationList!!.add(startLocation!!)
                                val markerOptions = MarkerOptions()
                                markerOptions.position(
                                    LatLng(
                                        startLocation!!.latitude, startLocation!!.longitude
                                    )
                                )
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
                                markerOptions.title("Start")
                                this.getMap().addMarker(markerOptions)
                            } else {
                                Log.d("_distance", "location list is null  ")
                            }
                            val currentLatLng = LatLng(lastLocation!!.latitude, lastLocation!!.longitude)
                            val cameraPosition = CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f)
                            this.getMap().animateCamera(cameraPosition)
                        } else Log.d("_distance", "not getting locations ")
                    }
                        .addOnFailureListener {
                            Toast.makeText(
                                requireActivity().applicationContext,
                                "Something went wrong try agian!",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    // Updates every 5 s at most, only after a move of at least 10 m, at balanced
                    // power accuracy.
                    locationRequest = LocationRequest()
                    locationRequest.apply {
                        interval = 5000
                        fastestInterval = 5000
                        smallestDisplacement = 10f
                        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                    }
                    // Looper.myLooper() is the caller's looper; from the click path that is the
                    // main thread, so the callback can touch views and the map directly.
                    fusedLocationClient?.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.myLooper()
                    )
                } catch (exc: Exception) {
                    exc.printStackTrace()
                    Log.d("_distance", "innner exce " + exc.toString())
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                Log.d("_distance", "outer exce " + exc.toString())
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            Log.d("_distance", "outer most exce ${exc.printStackTrace()}")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun stopTracking() {
        try {
            startButton?.tag = R.drawable.play
            startButton?.setBackgroundResource(R.drawable.play)
            endLocation = lastLocation
            // The flags, the location updates and the timer stop in every case. If no fix was ever
            // received, the block below is skipped and nothing is marked or saved.
            isTracking = false
            KotlinLocationTrackerActivity.isTracking = false
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            timer?.stop()
            if (endLocation != null && startLocation != null) {
                val markerOptions = MarkerOptions()
                markerOptions.position(
                    LatLng(
                        endLocation!!.latitude, endLocation!!.longitude
                    )
                )
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
                markerOptions.title("End")
                googleMap.addMarker(markerOptions)
                // The end point is added to latLngList only, so the saved polyline ends at the
                // final fix even if that fix was never counted toward the distance.
                if (latLngList != null && endLocation != null) latLngList!!.add(
                    LatLng(
                        endLocation!!.latitude, endLocation!!.longitude
                    )
                )
                if (SystemClock.elapsedRealtime() - timer!!.base >= 6000) {
                    if (totalDistance.roundToInt() >= 5) {
                        val route: TrackerHistory
                        try {
                            val simpleDateFormat =
                                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                            val date = Date()
                            val currentDate: String = simpleDateFormat.format(date)
                            // The day gap maps to labels: 0 gives "Today", 1 gives "Yesterday",
                            // and any other n gives "n Days Ago".
                            val diff = DateDiffUtil.daysSince(currentDate)
                            val dateDiff: String = when (diff) {
                                0L -> {
                                    "Today"
                                }
                                1L -> {
                                    "Yesterday"
                                }
                                else -> {
                                    "$diff Days Ago"
                                }
                            }
                            if (latLngList != null) {
                                // toList() copies the points, so clearing latLngList afterwards
                                // leaves the saved route intact.
                                val points = latLngList!!.toList()
                                // Distance, unit and duration are saved as the labels' shown text,
                                // so a 1234.5 m route stores "1.23" and "Km" rather than the raw
                                // meters. Coordinates are saved as strings and parsed back in
                                // showHistory.
                                route = TrackerHistory(unitView?.text.toString(),
                                    distanceView?.text.toString(),
                                    currentDate,
                                    dateDiff,
                                    points,
                                    startLocation?.latitude.toString(),
                                    startLocation?.longitude.toString(),
                                    endLocation?.latitude.toString(),
                                    endLocation?.longitude.toString(),
                                    timer?.text.toString(),
                                    0
                                )
                                viewModel?.let {
                                    val reference = WeakReference(it.dao)
                                    try {
                                        TrackerViewModel.InsertTrackerTask(reference).execute(route)
                                    } catch (exc: Exception) {
                                        exc.printStackTrace()
                                    }
                                }
                                // The toast appears right after the insert task is started, not
                                // after it reports completion.
                                Toast.makeText(
                                    activity?.applicationContext,
                                    "Record Saved",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (exc: java.lang.Exception) {
                        }
                    } else {
                        Toast.makeText(
                            activity?.applicationContext,
                            "Distance is too short",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        googleMap.clear()
                    }
                } else {
                    Toast.makeText(
                        activity?.applicationContext,
                        "Time is too short",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    googleMap.clear()
                }
                // The lists are cleared only in this branch; if no start or end fix existed, their
                // contents are kept.
                locationList?.clear()
                latLngList?.clear()
            }
        } catch (_: Exception) {
            Log.d("_backDialog", "exc stop")
        }
    }

    /**
     * Without fine-location permission it returns early and leaves the client as it is. Otherwise
     * it removes updates and nulls fusedLocationClient, after which no location method in this
     * fragment requests again until onViewCreated runs again.
     */
    fun stopLocationUpdates() {
        try {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return
            try {
                if (fusedLocationClient == null) return
                fusedLocationClient?.removeLocationUpdates(locationCallback)
                fusedLocationClient = null
            } catch (exc: Exception) {
                Log.d("_backDialog", "perms")
            }
        } catch (exc: Exception) {
            Log.d("_backDialog", "exc permis")
        }
    }

    /**
     * The result is null, not false, when locationManager was never obtained.
     */
    fun isGpsEnabled(): Boolean? = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Posts a one-off, auto-cancelling notification with the given message; it does nothing while
     * the fragment is detached. On Android O and later the channel is created before posting,
     * since a notification needs a channel there. The same id is cancelled and then posted, so
     * there is never more than one.
     */
    fun showNotification(message: String) {
        try {
            if (activity != null) {
                notificationManager = requireActivity().applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationBuilder =
                    NotificationCompat.Builder(requireActivity().applicationContext, "CHANNEL_ID")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        "CHANNEL_ID", "Notification", NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager?.createNotificationChannel(channel)
                }
                notificationBuilder?.setOngoing(false)
                val builder = notificationBuilder?.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder?.setSmallIcon(R.mipmap.ic_launcher)
                builder?.setContentTitle("Gps Route Finder")
                notificationBuilder?.setContentText(message)
                notificationBuilder?.setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        message
                    )
                )
                notificationBuilder?.setAutoCancel(true)
                notificationBuilder?.setOnlyAlertOnce(true)
                notificationBuilder?.build()
                notification = notificationBuilder?.build()
                notificationManager?.cancel(259)
                notificationManager?.notify(259, notification)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Sticky EventBus subscriber that redraws a saved route: labels from the stored text, a red
     * polyline, and Start and End pins. If the map is not ready yet, clear() throws and nothing is
     * drawn. If a stored coordinate fails to parse, the polyline stays but the markers are
     * skipped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun showHistory(history: TrackerHistory) {
        try {
            googleMap.clear()
            timer?.text = history.time
            distanceView?.text = history.distance
            unitView?.text = history.unit
            val polylineOptions = PolylineOptions()
            polylineOptions.color(Color.RED)
            polylineOptions.width(5f)
            polylineOptions.addAll(history.locationList)
            googleMap.addPolyline(polylineOptions)
            val startMarker = MarkerOptions()
            val endMarker = MarkerOptions()
            startMarker.position(
                LatLng(
                    history.startLat.toDouble(), history.startLong.toDouble()
                )
            )
            endMarker.position(
                LatLng(
                    history.endLat.toDouble(), history.endLong.toDouble()
                )
            )

            startMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
            endMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
            startMarker.title("Start")
            endMarker.title("End")
            googleMap.addMarker(startMarker)
            googleMap.addMarker(endMarker)
        } catch (_: Exception) {
        }
    }

    /**
     * Dismisses any open dialogs, stops updates and nulls the client, and forwards onDestroy to
     * the map fragment before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        if (gpsDialog != null) gpsDialog!!.dismiss()
        if (locationNotFoundDialog != null) locationNotFoundDialog!!.dismiss()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        stopLocationUpdates()
        if (mapFragment != null) mapFragment!!.onDestroy()
        if (::trackerDialog.isInitialized) {
            if (trackerDialog.isShowing) trackerDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registerReceiver call in onViewCreated.
        context?.unregisterReceiver(gpsReceiver)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (mapFragment != null) mapFragment!!.onLowMemory()
    }

    /**
     * Registering here delivers any pending sticky BackPressedModel or TrackerHistory at once on
     * the main thread. onPause unregisters, which keeps each register paired, since EventBus
     * rejects a second register of the same subscriber.
     */
    override fun onResume() {
        if (mapFragment != null) mapFragment!!.onResume()
        super.onResume()
        Log.d("_pause", "onResume")
        EventBus.getDefault().register(this)
    }

    /**
     * Leaving the screen ends the session. The activity-wide flag resets the button and timer,
     * updates are removed, and an active session gets a notification and goes through
     * stopTracking, which may save it. Unregistering and removing all sticky events keeps a
     * handled back press or history event from being delivered again on the next resume.
     */
    override fun onPause() {
        try {
            if (KotlinLocationTrackerActivity.isTracking) {
                startButton?.tag = R.drawable.play
                startButton?.setBackgroundResource(R.drawable.play)
                if (timer != null) timer?.stop()
            }
            if (fusedLocationClient != null) fusedLocationClient!!.removeLocationUpdates(
                locationCallback
            )
            if (isTracking) {
                val message = this.resources.getString(R.string.locTracker_dialog_finished)
                showNotification(message)
                stopTracking()
            }
            Log.d("_pause", "onPause")
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().removeAllStickyEvents()
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
        }
        super.onPause()
        if (mapFragment != null) mapFragment!!.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.map_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
