/*
 * Runs a Mapbox navigation screen that either follows the device location live or, in preview
 * mode, centres the map on a geocoded start address. Route geometry arrives as a sticky EventBus
 * LineString stored in routeLine, and drawRoute hands it to the map once the style has loaded.
 * Location fixes flow from the LocationEngine into NavLocationListener, which moves dotSource and
 * the camera. Lifecycle callbacks forward to the MapView, stop and restart location updates, and
 * post a notification on every pause and resume. EventBus registration in onCreate comes before
 * getMapAsync, so a pending sticky route can set routeLine before the style-loaded code checks it.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.RouteUtils
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags
import app.ui.finder.NavResetRunnable
import app.ui.finder.NavRouteStyleCallback

class KotlinRealTimeNav : AppCompatActivity() {
    /**
     * Assigned in onMapReady and null before then, so every reader uses a safe call.
     */
    var mapboxMap: MapboxMap? = null
    @JvmField
    var dotSource: GeoJsonSource? = null
    /**
     * Filled from the route passed to drawRoute.
     */
    var routeCoordinates: List<Point>? = null
    @JvmField
    val dotSourceId = "dot-source-id"
    @JvmField
    val lineSourceId = "line-source-id"
    @JvmField
    var shouldZoom = true
    /**
     * Set only by the sticky EventBus subscriber; drawRoute is called only after a null check on
     * this field.
     */
    private var routeLine: LineString? = null
    /**
     * Created in startLocationUpdates, so it stays null in preview mode or when startup failed;
     * onPause, onResume and onDestroy all null-check it.
     */
    private var locationEngine: LocationEngine? = null
    @JvmField
    var stopDialog: AlertDialog? = null
    /**
     * Set when the intent extra "preview" is true; it makes the back press leave at once instead
     * of showing the stop dialog.
     */
    var previewMode = false

    /**
     * Stores the route's coordinates, then asks the map for its style with a NavRouteStyleCallback
     * that gets this activity and the route. A null route fails on the !! and, like any other
     * exception here, is printed and swallowed.
     */
    private fun drawRoute(activity: KotlinRealTimeNav?, route: LineString?) {
        try {
            routeCoordinates = route!!.coordinates()

            activity?.mapboxMap?.getStyle(NavRouteStyleCallback(activity, route))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built only in startLocationUpdates; onResume checks isInitialized so updates are
     * re-requested only after a live session has started.
     */
    private lateinit var request: LocationEngineRequest

    /**
     * Holds the activity through a WeakReference so the location engine's hold on this callback
     * does not keep a destroyed activity alive.
     */
    class NavLocationListener(activity: KotlinRealTimeNav) : LocationEngineCallback<LocationEngineResult> {
        @JvmField
        var activityRef: WeakReference<KotlinRealTimeNav>? = null
        /**
         * Incremented once per fix that has a non-null location.
         */
        var updateCount = 0

        init {
            this.activityRef = WeakReference(activity)
        }

        override fun onSuccess(result: LocationEngineResult) {
            // Read once per fix; if the activity has been collected, the !! in the shouldZoom
            // check throws and the catch below abandons this fix.
            val activity = this.activityRef!!.get()
            try {
                Log.i(
                    "checkLocUpdate",
                    "onLocationChanged: " + "KotlinMapBox Route = done KotlinRealTimeNav ")
                if (this.activityRef != null) {
                    val lastLocation = result.lastLocation

                    // Fixes where result.lastLocation is null are ignored entirely: no dot move, no camera
                    // move, no count.
                    if (lastLocation != null) {
                        // The dot is moved before any camera work, so it updates even if the
                        // camera step fails.
                        this.activityRef!!.get()?.dotSource?.setGeoJson(
                            Point.fromLngLat(
                                lastLocation.longitude,
                                lastLocation.latitude))
                        updateCount++
                        if (this.activityRef!!.get()!!.shouldZoom) {
                            val latLng = LatLng(lastLocation.latitude,
                                lastLocation.longitude)
                            // Zoom 16 is applied only on this branch; the other branch leaves the
                            // zoom as the user or a previous animation set it.
                            val position: CameraPosition =
                                CameraPosition.Builder().target(latLng).zoom(16.0).build()

                            if (activity != null)
                                activity.mapboxMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 300)
                            // A new Handler on the callback's looper (the main looper, from the
                            // request) runs NavResetRunnable after 1000 ms; every zoomed fix posts
                            // its own runnable.
                            Handler().postDelayed(NavResetRunnable(this), 1000)
                            Log.d("__start", "zoomed")
                        } else {
                            val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                            // The builder has no zoom, so only the target changes and the current
                            // zoom is kept.
                            val position: CameraPosition =
                                CameraPosition.Builder().target(latLng).build()
                            if (activity != null) activity.mapboxMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position), 300)
                            Log.d("__start", "not zoomed")

                        }

                        // Pushes the same fix into the map's location component so its marker
                        // agrees with the dot source.
                        if (activity?.mapboxMap != null && result.lastLocation != null) {
                            activity.mapboxMap?.let { mapboxMap ->

                                mapboxMap.locationComponent.let {


                                    it.forceLocationUpdate(result.lastLocation)

                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * Called when the engine cannot deliver a location; it only shows a short toast, and no
         * retry is made here.
         */
        override fun onFailure(exception: Exception) {
            if (activityRef != null)
                Toast.makeText(activityRef?.get()?.applicationContext,
                    "Error in starting routing. Try again",
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * One instance is used for requesting, for the one-shot last location and for removal, so
     * removeLocationUpdates matches the registered callback.
     */
    private val locationCallback = NavLocationListener(this@KotlinRealTimeNav)

    /**
     * Creates the engine via RouteUtils, asks for updates every 3 s, then fetches the last known
     * location through the same callback so the map can move before the first periodic fix. Any
     * exception leaves request uninitialised, which also disables re-requesting in onResume.
     */
    private fun startLocationUpdates(activity: KotlinRealTimeNav) {

        try {
            activity.locationEngine = RouteUtils.createLocationEngine(activity)
            // 3 s interval and maximum wait, high-accuracy priority
            request =
                LocationEngineRequest.Builder(3000L)
                    .also {
                        it.setMaxWaitTime(3000L)
                        it.setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    }.build()

            // Passing mainLooper delivers callbacks on the UI thread, where the map and views may
            // be touched.
            activity.locationEngine!!.requestLocationUpdates(request, locationCallback, mainLooper)
            activity.locationEngine!!.getLastLocation(locationCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets up the window and map, then fills the distance and duration labels from intent extras;
     * map work continues asynchronously in the nested callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display on for the whole time this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        supportActionBar?.setTitle("Navigation")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_kotlin_real_time_nav)
        // Registering here delivers any sticky LineString already posted, filling routeLine early.
        EventBus.getDefault().register(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
        }

        // The MapView is looked up through the cache used by every lifecycle method below.
        val mapView = findCachedViewById(R.id.mapView) as MapView
        val mapReadyCallback = object : OnMapReadyCallback {
            override fun onMapReady(mapboxMap: MapboxMap) {
                this@KotlinRealTimeNav.mapboxMap = mapboxMap
                // All location and route setup waits for onStyleLoaded, because location component
                // activation needs a loaded style.
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                    object : Style.OnStyleLoaded {
                        override fun onStyleLoaded(style: Style) {

                            val locationComponent: LocationComponent
                            try {
                                locationComponent = mapboxMap.locationComponent
                                val locationComponentOptions: LocationComponentOptions =
                                    LocationComponentOptions.createFromAttributes(this@KotlinRealTimeNav,
                                        R.style.mapbox_LocationComponent).toBuilder().elevation(3f)
                                        .accuracyAlpha(0.4f)
                                        .foregroundDrawable(R.drawable.mapbox_marker)
                                        .also {
                                            it.pulseColor(resources.getColor(R.color.Red))
                                            it.pulseEnabled(true)
                                        }.build()

                                // build() throws when the style is not fully loaded yet.
                                val activationOptions: LocationComponentActivationOptions = LocationComponentActivationOptions.builder(this@KotlinRealTimeNav,
                                    style)
                                    .locationComponentOptions(locationComponentOptions)
                                    .build()
                                // Activation must precede enabling and setting camera or render
                                // modes on the component.
                                locationComponent.activateLocationComponent(activationOptions)
                                ContextCompat.checkSelfPermission(this@KotlinRealTimeNav,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION)

                                locationComponent.setLocationComponentEnabled(true)
                                // tracking camera mode
                                locationComponent.setCameraMode(CameraMode.TRACKING)
                                // compass render mode
                                locationComponent.setRenderMode(RenderMode.COMPASS)
                            } catch (e: Exception) {
                                // Any failure in activation or mode setting returns here, so
                                // neither preview nor live navigation starts and only the styled
                                // map remains.
                                e.printStackTrace()
                                return
                            }

                            try {

                                // Without extras nothing else runs; "preview" true takes the
                                // geocoding path, otherwise live tracking starts.
                                if (intent.extras != null) {
                                    if (intent.extras!!.getBoolean("preview")) {
                                        this@KotlinRealTimeNav.previewMode = true

                                        if (intent.extras!!.getString("routeSource") != null) {


                                            var point: LatLng? = null
                                            val sourceText = intent.extras!!
                                                .getString("routeSource")
                                            // Asks for up to 5 matches for the routeSource text
                                            // and uses only the first.
                                            val geocoder = Geocoder(this@KotlinRealTimeNav)
                                            try {
                                                // May throw an IOException
                                                val addressList =
                                                    geocoder.getFromLocationName(sourceText, 5)
                                                if (addressList != null && addressList.isNotEmpty()) {

                                                    val address = addressList[0]
                                                    point = LatLng(address.latitude,
                                                        address.longitude)
                                                }

                                            } catch (ex: IOException) {
                                                ex.printStackTrace()
                                            }

                                            // No match or a geocoder IOException ends setup here:
                                            // no camera move and no route drawing.
                                            if (point == null)
                                                return
                                            // Disabling the component stops the tracking camera
                                            // mode set above from pulling the view back to the
                                            // device.
                                            locationComponent.setLocationComponentEnabled(false)

                                            try {
                                                // Set an initial map zoom.
                                                val cameraPosition: CameraPosition =
                                                    CameraPosition.Builder().target(
                                                        point)
                                                        .zoom(12.0)
                                                        .build()
                                                // Animates to the geocoded point at zoom 12 over
                                                // 2000 ms.
                                                mapboxMap.animateCamera(
                                                    CameraUpdateFactory.newCameraPosition(cameraPosition),
                                                    2000)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            if(this@KotlinRealTimeNav.routeLine!=null)
                                                drawRoute(this@KotlinRealTimeNav,
                                                    this@KotlinRealTimeNav.routeLine)

                                        }
                                    } else {
                                        // Live mode: location updates start first, then the route
                                        // is drawn if one has already arrived.
                                        startLocationUpdates(this@KotlinRealTimeNav)
                                        if(this@KotlinRealTimeNav.routeLine!=null)

                                            drawRoute(this@KotlinRealTimeNav,
                                                this@KotlinRealTimeNav.routeLine)

                                    }
                                }

                            } catch (ignored: Exception) {
                            }


                        }


                    })


            }



        }

        // Deliver the map now if it is ready, otherwise queue the callback
        mapView.getMapAsync(mapReadyCallback)


        try {


            // Returning without extras also skips the duration block, whose !! depends on extras
            // being present.
            if (intent.extras == null) return
            // The value is treated as metres and truncated to whole km: 12750.0 gives 12.75, then
            // "12 km". A zero value leaves the label unchanged.
            if (intent.extras!!.getDouble("routeDistance") != 0.0) {
                val routeDistance = intent.extras!!.getDouble("routeDistance")
                val kmDistance = routeDistance / 1000
                (findCachedViewById(R.id.distanceText) as TextView).text =
                    kmDistance.toInt().toString() + " km"

            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }


        try {
            // Seconds are formatted as a UTC time of day: 3725 shows "01:02:05", and 90000 (25
            // hours) wraps to "01:00:00".
            if (intent.extras!!.getDouble("routeDuration") != 0.0) {
                val routeDuration = intent.extras!!.getDouble("routeDuration")
                val totalSeconds = routeDuration.toLong()
                val tz = TimeZone.getTimeZone("UTC")
                val df = SimpleDateFormat("HH:mm:ss", Locale.US)

                df.timeZone = tz
                val duration = df.format(Date(totalSeconds * 1000L))
                (findCachedViewById(R.id.durationText) as TextView).text = duration
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This and the other lifecycle overrides forward to the MapView, which needs these calls to
     * manage its rendering and resources.
     */
    public override fun onLowMemory() {
        super.onLowMemory()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onLowMemory()
    }


    /**
     * Stops location updates while the screen is hidden and posts the "finished" notification
     * text.
     */
    override fun onPause() {
        super.onPause()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onPause()
        locationEngine?.removeLocationUpdates(locationCallback)
        val message = resources.getString(R.string.mapbox_dialog_finished)
        this.showNavigationNotification(message)
    }

    override fun onResume() {
        super.onResume()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onResume()

        AdFlags.canShowAppOpen = false

        // Re-requests updates only if a live session built the request; preview mode never does.
        if (::request.isInitialized) {
            if (ContextCompat.checkSelfPermission(this@KotlinRealTimeNav,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
                // Without fine location permission this returns early, which also skips the
                // "started" notification.
                return
            }
            if (locationEngine != null) {
                locationEngine!!.requestLocationUpdates(request, locationCallback, mainLooper)
            }
        }

        val message = resources.getString(R.string.mapbox_dialog_started)
        this.showNavigationNotification(message)
    }

    /**
     * Unregisters before tearing down the map so no event reaches a destroyed activity.
     */
    override fun onDestroy() {
        Log.i("_source", "destroty")
        EventBus.getDefault().unregister(this)
        // Clears every sticky event, not only LineString, so a later screen does not receive this
        // route on registration.
        EventBus.getDefault().removeAllStickyEvents()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onDestroy()

        if (stopDialog != null) {
            stopDialog!!.dismiss()
        }

        if (locationEngine != null) {
            locationEngine!!.removeLocationUpdates(locationCallback)
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread; each posted LineString replaces routeLine. One arriving after the
     * style has loaded is stored but not drawn by the code here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lineString: LineString) {

        routeLine = lineString

    }

    /**
     * Every menu item, including the home-as-up arrow, is treated as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onStart()
    }

    public override fun onStop() {
        super.onStop()
        val mapView = findCachedViewById(R.id.mapView) as MapView
        mapView.onStop()
    }

    /**
     * In preview mode the back press exits directly; otherwise a stop-navigation dialog is shown
     * and the activity stays.
     */
    override fun onBackPressed() {
        if (this@KotlinRealTimeNav.previewMode){
            super.onBackPressed()
            return
        }

        try {


            val viewGroup = findViewById<ViewGroup>(android.R.id.content)
            val dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_tracking_progress, viewGroup, false)

            val btnSetting = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)

            val txtMessage = dialogView.findViewById<TextView>(R.id.message)
            txtMessage.text = resources.getString(R.string.navigating_progress_stop)
            val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)

            //setting the view of the builder to our custom view that we already inflated
            builder.setView(dialogView)

            //finally creating the alert dialog and displaying it
            stopDialog = builder.create()
            // The transparent window background lets the inflated layout's own shape show.
            stopDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            stopDialog?.show()
            // Both listeners get the activity and a code, 0 for the button and 1 for the dismiss
            // image.
            btnSetting.setOnClickListener(StopNavClickListener(0, this))

            imgDismiss.setOnClickListener(StopNavClickListener(1, this))



        } catch (ignored: Exception) {
        }


    }

    // Leaves the screen without the stop-navigation dialog
    fun exitNavigation() {
        // Calling super bypasses this class's onBackPressed, which would show the dialog again.
        super.onBackPressed()
    }


    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    /**
     * Created lazily on the first lookup; keys are view ids.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored too, but since null also counts as a miss, the next call searches again.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Rebuilds the manager, channel and builder on every call and posts under fixed id 259, so
     * each message replaces the previous one. All exceptions are swallowed, so a failure shows
     * nothing.
     */
    private fun showNavigationNotification(message: String) {

        try {

            notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager


            notificationBuilder = NotificationCompat.Builder(applicationContext,
                "CHANNEL_ID")

            // Channels exist only from API 26; creating the same channel id again on later calls
            // does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel =
                    NotificationChannel("CHANNEL_ID", "Notification", importance)
                notificationManager?.createNotificationChannel(notificationChannel)

            }

            notificationBuilder?.let {
                it.setOngoing(false)
                it.setPriority(NotificationCompat.PRIORITY_HIGH)
                it.setSmallIcon(R.mipmap.ic_launcher)
                it.setContentTitle("Gps Route Finder")
                it.setContentText(message)
            }
            if (notificationBuilder != null)
                notificationBuilder!!.setStyle(
                    NotificationCompat.BigTextStyle().also { it.bigText(message) })
            notificationBuilder?.setAutoCancel(true)

            notificationBuilder?.setOnlyAlertOnce(true)
            notificationBuilder?.build()
            notification = notificationBuilder?.build()

            // Cancelling first makes the post a new notification, so setOnlyAlertOnce does not
            // silence it as an update.
            notificationManager?.cancel(259)
            notificationManager?.notify(259, notification)


        } catch (e: Exception) {
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
