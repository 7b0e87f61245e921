/*
 * Shows a map where the user enters a source and a destination, geocodes both, requests a driving
 * route from the Mapbox Directions service and draws it, then turns on a start-navigation button.
 * Startup runs in this order: onCreate, getMapAsync, setStyle, enableLocation and
 * startLocationUpdates. The first location fix seen by RouteLocationCallback records the current
 * position, seeds the map sources and layers, and reverse-geocodes the source field. A search
 * click runs ClickHandler, then searchRoute, which rebuilds the sources and layers and calls
 * fetchRoute; the response updates the route source, fits the camera and updates the button four
 * seconds later. The mapboxMap, style and point fields are shared state written by these
 * callbacks, and the lifecycle overrides forward to the MapView and stop or resume location
 * updates.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.RouteUtils
import app.mapbox.MapboxKeyProvider
import app.ui.finder.FinderEnterKeyListener
import app.ui.finder.StartButtonHidingWatcher
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.core.constants.Constants
import com.mapbox.core.exceptions.ServicesException
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


class KotlinMapBoxRouteFinder : AppCompatActivity() {

    /**
     * Holds the first route of the latest directions response. It is written in onResponse before
     * any read and is read again by the delayed button update.
     */
    private lateinit var currentRoute: DirectionsRoute
    /**
     * Kept so onDestroy can cancel the pending directions call; each fetchRoute replaces it.
     */
    private var directionsClient: MapboxDirections? = null
    /**
     * Route start point. The first location fix sets it, and searchRoute replaces it with the
     * geocoded source when a fix exists. searchRoute fetches a route only when it is non-null.
     */
    private var sourcePoint: Point? = null
    /**
     * Set only by the first location fix and never changed afterwards. searchRoute measures the
     * geocoded source against it to choose between the preview and start-navigation labels.
     */
    private var currentPoint: Point? = null
    /**
     * Set by searchRoute from the first geocoded destination result. It is never cleared, so a
     * later search whose destination fails to geocode leaves the old value.
     */
    private var destinationPoint: Point? = null


    /**
     * Non-cancelable dialog shown by searchRoute. dismissProgress closes it on the search's early
     * exits, on request failures and after the delayed button update.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Created in startLocationUpdates. It stays null when no location permission was granted, and
     * onPause, onResume and onDestroy then skip it.
     */
    private var locationEngine: LocationEngine? = null
    /**
     * Set together with style only after the map style has loaded, so a non-null style also means
     * this field is set.
     */
    private var mapboxMap: MapboxMap? = null
    private var style: Style? = null
    /**
     * Main-thread handler from onCreate that runs the delayed start-button update; onDestroy
     * clears its queue.
     */
    private var handler: Handler? = null
    /**
     * True from onStart until the next onResume, so the ad flag in onResume is set once per start
     * rather than on every resume.
     */
    private var wasStarted: Boolean = false
    @JvmField
    var routeLine: LineString? = null
    /**
     * Route duration from the response, in seconds as the Directions API reports it.
     */
    @JvmField
    var routeDuration: Double = 0.0
    /**
     * Route distance from the response, in meters as the Directions API reports it.
     */
    @JvmField
    var routeDistance: Double = 0.0
    /**
     * Created and shown by ClickHandler action 1. onDestroy checks isInitialized before touching
     * it, because the button may never have been pressed.
     */
    lateinit var startNavDialog: AlertDialog

    /**
     * Layer and source ids come in pairs: the line layer reads routeSourceId and the symbol layer
     * reads iconSourceId. Removing or re-adding a layer has to be matched with its source.
     */
    private val routeLayerId: String = "route-layer-id"
    private val routeSourceId: String = "route-source-id"
    private val iconLayerId: String = "icon-layer-id"
    private val iconSourceId: String = "icon-source-id"
    /**
     * Image name registered by addRouteLayers and referenced by the symbol layer's iconImage
     * property.
     */
    private val pinIconId: String = "red-pin-icon-id"


    /**
     * 1000 * 60 * 60 ms = 3,600,000 ms, which requests one location update per hour.
     */
    val interval: Long = 1000 * 60 * 60
    /**
     * Equal to interval (multiplied by 1), so the engine may hold updates for at most one interval
     * before delivering them.
     */
    val maxWaitTime = interval * 1
    /**
     * Built in startLocationUpdates and reused by onResume. It stays uninitialized when permission
     * was missing, and onResume detects that with isInitialized.
     */
    lateinit var request: LocationEngineRequest

    /**
     * One callback instance is registered, removed and registered again. removeLocationUpdates
     * matches by instance, so it must stay the same object, and its fix counter survives pause and
     * resume.
     */
    val locationCallback = RouteLocationCallback(this)

    /**
     * Requests one driving route between two points and handles the answer asynchronously. The
     * camera move uses the mapboxMap parameter, not the field.
     */
    private fun fetchRoute(mapboxMap: MapboxMap?, origin: Point, destination: Point) {

        var accessToken = MapboxKeyProvider.INSTANCE.getApiKey();

        // geometries polyline6 returns the route as an encoded polyline with six decimal digits,
        // which is why every decode below passes PRECISION_6. overview full asks for the complete
        // geometry. The mapbox.directions.baseUrl system property can override the base URL;
        // otherwise Constants.BASE_API_URL is used.
        val client = MapboxDirections.builder()
            .user("mapbox")
            .profile("driving")
            .origin(origin)
            .destination(destination)
            .baseUrl(System.getProperty("mapbox.directions.baseUrl", Constants.BASE_API_URL))
            .accessToken(accessToken)
            .geometries("polyline6")
            .overview("full")
            .build()

            // Stored before the call is enqueued, so onDestroy can cancel it if the activity
            // closes first.
            directionsClient = client

            val responseCallback = object : Callback<DirectionsResponse> {

                // Retrofit delivers this on the Android main thread. A null body (for example on
                // an error status) or an empty route list only closes the progress dialog and
                // leaves the previous route and button as they were.
                override fun onResponse(call: Call<DirectionsResponse>?, response: Response<DirectionsResponse>) {

                    Log.i("checkLocUpdate", "onLocationChanged: KotlinMapBox Route = done getRoute() ")
                    if (response.body() == null) {
                        dismissProgress()
                        return
                    } else if (response.body()!!.routes().size < 1) {
                        dismissProgress()
                        return
                    }

                    // Only the first route in the response is used.
                    currentRoute = response.body()!!.routes()[0]

                    // Map work waits for getStyle, which calls back once the style has loaded, or
                    // at once if it already has.
                    if (mapboxMap != null) {
                        var styleCallback = object : Style.OnStyleLoaded {
                            override fun onStyleLoaded(style: Style) {
                                try {
                                    val source: GeoJsonSource? =
                                        style.getSource(routeSourceId) as GeoJsonSource?
                                    if (source != null) {
                                        source.setGeoJson(
                                            LineString.fromPolyline(
                                                "${currentRoute.geometry()}",
                                                Constants.PRECISION_6
                                            )
                                        )
                                    }
                                    val sourceLatLng = LatLng(
                                        origin.latitude(),
                                        origin.longitude()
                                    )

                                    val destinationLatLng = LatLng(
                                        destination.latitude(),
                                        destination.longitude()
                                    )


                                    val latLngList = ArrayList<LatLng>(2)
                                    latLngList.add(sourceLatLng)
                                    latLngList.add(destinationLatLng)
                                    if (latLngList.size < 2) {
                                        throw InvalidLatLngBoundsException(latLngList.size)
                                    } else {
                                        // Starts from an inverted box and widens it to take in
                                        // each point. Example: origin at lat 10, lng 20 and
                                        // destination at lat 12, lng 18 give south 10, north 12,
                                        // west 18 and east 20.
                                        var farSouth = 90.0
                                        var farWest = Double.MAX_VALUE
                                        var farNorth = -90.0
                                        var farEast = -Double.MAX_VALUE

                                        for (latLng in latLngList) {
                                            val latitude = latLng.latitude
                                            val longitude = latLng.longitude
                                            farSouth = Math.min(farSouth, latitude)
                                            farWest = Math.min(farWest, longitude)
                                            farNorth = Math.max(farNorth, latitude)
                                            farEast = Math.max(farEast, longitude)
                                        }
                                        // LatLngBounds.from takes north, east, south and west in
                                        // that order. The camera then fits the box with 200 px
                                        // padding on each side over 2000 ms.
                                        val latLngBounds =
                                            LatLngBounds.from(farNorth, farEast, farSouth, farWest)

                                        // Animate the map to fit both points
                                        mapboxMap.animateCamera(
                                            CameraUpdateFactory.newLatLngBounds(
                                                latLngBounds, 200, 200, 200, 200
                                            ), 2000
                                        )

                                    }
                                    // If either value is null, the !! throws to the catch below,
                                    // which skips the delayed button update and closes the progress
                                    // dialog.
                                    routeDuration = currentRoute.duration()!!
                                    routeDistance = currentRoute.distance()!!

                                    // The button update waits 4000 ms, which is longer than the
                                    // 2000 ms camera animation. If the activity is destroyed
                                    // first, removeCallbacksAndMessages in onDestroy drops it.
                                    if(handler != null) {
                                        handler?.postDelayed(object : Runnable {
                                            override fun run() {
                                                // Decodes the same geometry again, this time into
                                                // the public routeLine field.
                                                routeLine = LineString.fromPolyline(
                                                    "${currentRoute.geometry()}",
                                                    Constants.PRECISION_6
                                                )
                                                val btnNav = findViewById<Button>(R.id.startNavButton)
                                                // A route with at least one coordinate shows and
                                                // enables the button in colorPrimary. Otherwise the
                                                // button is hidden, disabled and set to
                                                // outline_popup.
                                                if (routeLine != null && routeLine!!.coordinates().size > 0) {
                                                    btnNav.setBackgroundColor(
                                                        getResources().getColor(
                                                            R.color.colorPrimary
                                                        )
                                                    )
                                                    btnNav.isEnabled = true

                                                    btnNav.setVisibility(View.VISIBLE);
                                                } else {
                                                    btnNav.setBackgroundColor(
                                                        getResources().getColor(
                                                            R.color.outline_popup
                                                        )
                                                    )
                                                    btnNav.isEnabled = false

                                                    btnNav.setVisibility(View.GONE);
                                                }

                                                // On the success path the progress dialog closes
                                                // only here, four seconds after the response, so it
                                                // stays up during the camera move.
                                                try {
                                                    dismissProgress()
                                                } catch (e: Exception) {

                                                }

                                            }
                                        }, 4000)
                                    }


                                } catch (e: Exception) {
                                    // Any failure while drawing, including the !! on duration or
                                    // distance, skips the delayed update, so the start button
                                    // keeps its previous state.
                                    e.printStackTrace()
                                    dismissProgress()
                                }
                            }

                        }
                        mapboxMap.getStyle(styleCallback)
                    }


                }

                // Reached when the request does not complete with an HTTP response. It closes the
                // progress dialog and shows a retry toast.
                override fun onFailure(call: Call<DirectionsResponse>?, throwable: Throwable) {
                    dismissProgress()
                    Toast.makeText(
                        applicationContext,
                        "Error in getting map data or internet is slow. Try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Asynchronous: fetchRoute returns at once and every result arrives through
            // responseCallback.
            client.enqueueCall(responseCallback)
    }

    /**
     * Adds the route line layer and the pin symbol layer to the style; with hidePin false it first
     * registers the marker image that the symbol layer draws. The line layer is added first, so
     * the pins render above it. If a layer id already exists, addLayer throws and the catch skips
     * the steps that remain.
     */
    private fun addRouteLayers(style: Style, hidePin: Boolean) {

        try {

            // Create the line layer
            var layer = LineLayer(routeLayerId, routeSourceId)
            // Round caps and joins with a 5-pixel line width.
            layer.setProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(5f),
                PropertyFactory.lineColor(Color.parseColor("#009688"))
            )
            style.addLayer(layer)

            if (!hidePin) {

                // The !! turns a null bitmap into an exception caught below, and the symbol layer
                // is then not added.
                val pinBitmap: Bitmap = BitmapUtils.getBitmapFromDrawable(
                    getResources().getDrawable(
                        R.drawable.mapbox_marker
                    )
                )!!
                style.addImage(pinIconId, pinBitmap, false)

            }

            // Create the symbol layer
            val pin = SymbolLayer(iconLayerId, iconSourceId)
            // Ignore-placement and allow-overlap keep both endpoint pins drawn even when they
            // collide with each other or with map labels. The offset shifts the icon 9 units
            // upward.
            pin.setProperties(
                PropertyFactory.iconImage(pinIconId),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconOffset(arrayOf(0f, -9f))
            )


            style.addLayer(pin)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Creates the location engine and registers high-accuracy updates on the main looper. It also
     * asks for the last known location through the same callback, so a cached fix can trigger the
     * first-fix work before any new update arrives. The request is kept for onResume, and
     * enableLocation calls this only after its permission check.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {

        try {
            locationEngine = RouteUtils.createLocationEngine(this@KotlinMapBoxRouteFinder)
            var requestBuilder = LocationEngineRequest.Builder(interval)
            requestBuilder.setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
            requestBuilder.setMaxWaitTime(maxWaitTime)
            val request = requestBuilder.build()
            this.request = request

            locationEngine?.requestLocationUpdates(request, locationCallback, mainLooper);
            locationEngine?.getLastLocation(locationCallback);

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles fixes from the location engine and acts only on the very first one. It holds the
     * activity through a WeakReference, so the engine's reference to this callback does not keep a
     * destroyed activity reachable.
     */
    class RouteLocationCallback(finder: KotlinMapBoxRouteFinder) :
        LocationEngineCallback<LocationEngineResult> {

        private var finderRef: WeakReference<KotlinMapBoxRouteFinder>? = null
        /**
         * Counts results that carry a location. Only a count of 1 does any work, and the counter
         * is never reset, so later updates, including those after onResume registers again, are
         * ignored.
         */
        private var updateCount: Int = 0

        init {
            Log.i("init_", "init")
            if (finderRef != null) {
                finderRef!!.get()
            }
            // From here on finderRef is non-null; each later access still checks whether the
            // activity has been collected.
            finderRef = WeakReference<KotlinMapBoxRouteFinder>(finder)
        }

        override fun onSuccess(locationEngineResult: LocationEngineResult?) {

            Log.i("init_", "onsuccess")

            if (finderRef != null) {
                try {
                    Log.i("checkLocUpdate", "onLocationChanged: KotlinMapBox Route = done MainActivityLocationCallback ")
                    // A result without lastLocation is skipped without being counted.
                    val lastLocation = locationEngineResult?.lastLocation
                    if (lastLocation != null) {

                        // only the first fix moves the camera and fills the source field
                        if (++updateCount == 1) {
                            // sourcePoint and currentPoint both start at the fix's coordinates;
                            // Point.fromLngLat takes the longitude first.
                            if (finderRef!!.get() != null) {
                                finderRef!!.get()?.sourcePoint =
                                    Point.fromLngLat(
                                        lastLocation!!.longitude, lastLocation!!.latitude
                                    )
                            }

                            if (finderRef!!.get() != null) {
                                finderRef!!.get()?.currentPoint =
                                    Point.fromLngLat(
                                        lastLocation!!.longitude, lastLocation!!.latitude
                                    )
                            }

                            //Create symbol geojson
                            if (finderRef!!.get() != null) {
                                // Adds an empty route source and a one-point icon source at the
                                // fix. addRouteLayers with hidePin true then adds the line and
                                // symbol layers without registering the pin image.
                                updateCurrentLocationSource(
                                    finderRef!!.get()!!,
                                    finderRef!!.get()!!.style!!,
                                    lastLocation
                                );
                            }

                            if (finderRef!!.get() != null)
                                finderRef!!.get()?.addRouteLayers(
                                    finderRef!!.get()!!.style!!,
                                    true
                                );

                            if (finderRef!!.get() != null) {

                                var mapboxMap = finderRef!!.get()?.mapboxMap;

                                ///move to the current location
                                try {
                                    val latLng = LatLng(
                                        lastLocation!!.latitude,
                                        lastLocation!!.longitude
                                    ) // Sets the center of the map to location user

                                    // Centers the camera on the fix at zoom 13 over 2000 ms.
                                    var cameraPosition = CameraPosition.Builder().target(latLng).zoom(13.0).build();

                                    if (mapboxMap != null) {
                                        mapboxMap?.animateCamera(
                                            CameraUpdateFactory.newCameraPosition(cameraPosition), 2000
                                        )
                                    }
                                } catch (e: java.lang.Exception) {

                                    e.printStackTrace();
                                }
                            }

                            // Reverse geocode your source coordinates
                            if (finderRef!!.get() != null) {

                                // Reverse geocoding runs synchronously on this thread. When
                                // addressFor returns null, setText receives null and the field
                                // ends up empty.
                                var sourceEdit = finderRef!!.get()?.findViewById<EditText>(R.id.mapSourceEdit)
                                if (sourceEdit != null) {
                                    var address: String? = null
                                    if (finderRef!!.get() != null)
                                        address = addressFor(
                                            finderRef!!.get()!!,
                                            lastLocation.latitude,
                                            lastLocation.longitude
                                        )

                                    sourceEdit.setText(address)

                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    // Any exception ends the first-fix work early; because updateCount is already
                    // 1, later fixes do not retry it.
                    e.printStackTrace()
                }
            }

        }

        /**
         * Shows the same retry toast text as a failed route request.
         */
        override fun onFailure(exception: Exception) {

            Log.i("init_", "onFailure")
            if (finderRef != null) {

                var activity: Activity? =
                    finderRef!!.get() as Activity?
                Toast.makeText(
                    activity?.applicationContext,
                    "Error in getting map data or internet is slow. Try again",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Adds the route source with no data and an icon source holding one point at the given
         * location; the layers added afterwards by addRouteLayers read these ids. An existing
         * source id, or a null location reaching the !!, throws into the catch, which logs it.
         */
        private fun updateCurrentLocationSource(
            finder: KotlinMapBoxRouteFinder,
            style: Style, location: Location?
        ) {
            try {
                style.addSource(GeoJsonSource(finder.routeSourceId))


                style.addSource(
                    GeoJsonSource(
                        finder.iconSourceId, FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    Point.fromLngLat(
                                        location!!.longitude, location.latitude
                                    )
                                )
                            )
                        )
                    )
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun areEndpointsFilled(finder: KotlinMapBoxRouteFinder): Boolean {
            val sourceText = finder.findViewById<EditText>(R.id.mapSourceEdit).text
            if (sourceText.isEmpty() || sourceText.toString().isBlank()) {
                return false
            }
            val destinationText = finder.findViewById<EditText>(R.id.mapDestinationEdit).text
            return !(destinationText.isEmpty() || destinationText.toString().isBlank())
        }

        private fun addressFor(
            finder: KotlinMapBoxRouteFinder,
            latitude: Double,
            longitude: Double
        ): String? {
            val geocoder = Geocoder(finder, Locale.getDefault())
            try {
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    val returnedAddress = addresses[0]
                    val builder = StringBuilder()
                    // one address line per row
                    for (i in 0..returnedAddress.maxAddressLineIndex) {
                        builder.append(returnedAddress.getAddressLine(i))
                        builder.append("\n")
                    }
                    return builder.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    }

    /**
     * Returns true when the straight-line distance from Location.distanceTo, in meters, is at most
     * 500. Example: 300 m returns true and 501 m returns false. A null "to" makes the !! throw,
     * and the catch turns that into false.
     */
    fun isWithinMeters(
        from: LatLng,
        to: LatLng?
    ): Boolean {
        try {

            var fromLocation = Location("gps");
            fromLocation.latitude = from.latitude;
            fromLocation.longitude = from.longitude;

            var toLocation = Location("gps");
            toLocation.latitude = to?.latitude!!;
            toLocation.longitude = to!!.longitude;

            if (fromLocation.distanceTo(toLocation) > 500) {
                Log.i("_source", "not equal")
                return false;
            } else {
                Log.i("_source", " equal")
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Sets up the screen and starts the asynchronous map chain. setListeners runs at once, so a
     * search can be clicked before the style loads; searchRoute then finds style null and closes
     * the progress dialog without drawing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (supportActionBar != null) {
            supportActionBar!!.setTitle("Route Finder")
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        setContentView(R.layout.activity_kotlin_map_box_route_finder)

        Log.i("init_", "oncreate")
        try {

            // Non-cancelable, so the user cannot close it while a search runs; dismissProgress
            // closes it instead.
            progressDialog = ProgressDialog(this)
            progressDialog?.setMessage("Finding best route...")
            progressDialog?.setCancelable(false)

            // The no-argument Handler binds to the calling thread's looper, here the main thread.
            handler = Handler()

            var mapView = findViewById<MapView>(R.id.mapbox)

            // instantiate mapbox view
            val mapReadyCallback = object : OnMapReadyCallback {
                override fun onMapReady(mapboxMap: MapboxMap) {
                    mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                        object : Style.OnStyleLoaded {
                            override fun onStyleLoaded(style: Style) {
                                // The map and style are stored only once the style has loaded, so
                                // other code can treat a non-null style as a ready map.
                                this@KotlinMapBoxRouteFinder.mapboxMap = mapboxMap
                                this@KotlinMapBoxRouteFinder.style = style
                                enableLocation(style)

                            }
                        }
                    )
                }
            }

            mapView.getMapAsync(mapReadyCallback)


            setListeners()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both text fields get the same watcher and enter-key listener types, each built with this
     * activity. The three click handlers share one class and differ only in their action code.
     */
    private fun setListeners() {

        ///edittext listener for destination typing
        findViewById<EditText>(R.id.mapDestinationEdit)
            .addTextChangedListener(StartButtonHidingWatcher(this))

        //editor listener for enter key pressed
        findViewById<EditText>(R.id.mapDestinationEdit).setOnEditorActionListener(
            FinderEnterKeyListener(this)
        )

        ///edittext listener for source typing
        findViewById<EditText>(R.id.mapSourceEdit)
            .addTextChangedListener(StartButtonHidingWatcher(this))

        //editor listener for enter key pressed
        findViewById<EditText>(R.id.mapSourceEdit).setOnEditorActionListener(
            FinderEnterKeyListener(this)
        )


        //onclick listener for back button
        findViewById<RelativeLayout>(R.id.backButton).setOnClickListener(ClickHandler(0,this) )

        //onclick listener for start nav button
        findViewById<Button>(R.id.startNavButton).setOnClickListener(ClickHandler(1,this))


        //onclick listener for search button image
        findViewById<ImageView>(R.id.mapSearchClick).setOnClickListener(ClickHandler(2,this))


    }

    /**
     * action: 0 closes the screen, 1 opens the tracking dialog, 2 searches. Any
     * other value throws when clicked.
     */
    class ClickHandler(private val action: Int, private val activity: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> (activity as KotlinMapBoxRouteFinder).finish()
                1 -> {

                    var dialogMessage =    (activity as KotlinMapBoxRouteFinder).getResources().getString(R.string.mapbox_tracker_foreground)
                    var startButtonText =  activity.getResources().getString(R.string.start_mapbox_text)

                    try {
                        // Any failure while building the dialog is swallowed by the empty catch,
                        // and then no dialog appears.
                        var dialogBuilder = AlertDialog.Builder(activity)

                        val inflater = activity.getLayoutInflater()

                        val dialogView = inflater.inflate(R.layout.tracking_foreground_dialog, null)



                        val trackButton = dialogView.findViewById<View>(R.id.foreTrackStart) as Button
                        var dismissIcon = dialogView.findViewById<View>(R.id.foreDismiss) as ImageView?
                        var dialogText = dialogView.findViewById(R.id.trackerTextView) as TextView

                        dialogText.setText(dialogMessage)
                        trackButton.setText(startButtonText)


                        dialogBuilder.setView(dialogView)


                        // Stored on the activity so onDestroy can close it if it is still showing;
                        // each click replaces the previous dialog object.
                        activity.startNavDialog = dialogBuilder.create()
                        var window = activity.startNavDialog.getWindow()
                        if (window != null) {
                            // A transparent window background leaves only the inflated layout's
                            // own background visible.
                            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                        }

                        activity.startNavDialog.show()

                        // Listeners are attached after show(), with action 0 for the track button
                        // and 1 for the dismiss icon; the dismiss icon may be absent, hence the
                        // safe call.
                        trackButton.setOnClickListener(NavButtonClickListener(0, activity))
                        dismissIcon?.setOnClickListener(NavButtonClickListener(1, activity))

                    } catch (e: Exception) {
                    }

                }

                2 -> {
                    var finder = activity as KotlinMapBoxRouteFinder

                    try {
                        // A search runs only when both fields have text. Otherwise any open
                        // progress dialog is closed and a toast asks for correct input.
                        if (areEndpointsFilled(finder)) {
                            finder.searchRoute(finder)
                        } else {
                            finder.dismissProgress()
                            Toast.makeText(
                                finder.applicationContext,
                                "Please enter source/destination correctly",
                                Toast.LENGTH_SHORT
                            ).show()

                        }

                    } catch (ex: Exception) {

                    }

                }
                else -> {

                    throw NullPointerException()
                }

            }

        }

    }


    /**
     * Called after the style loads. With coarse or fine permission it activates and enables the
     * LocationComponent, then starts engine updates. Without either permission it does nothing, so
     * request stays uninitialized and onResume registers no updates.
     */
    @SuppressLint("MissingPermission")
    fun enableLocation(style: Style) {
        try {
            // Either coarse or fine location lets the component start.
            if (ContextCompat.checkSelfPermission(
                    this@KotlinMapBoxRouteFinder,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this@KotlinMapBoxRouteFinder,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // when the location permission have been obtained and the style has
                // loaded, then initialize the LocationComponent on the user's position
                val locationComponent: LocationComponent = mapboxMap!!.locationComponent

                // Styling starts from the mapbox_LocationComponent style resource, then sets
                // elevation 3, accuracy-circle alpha 0.4, the marker drawable and a pulse in the
                // Red color resource.
                var customLocationComponentOptionsBuilder = LocationComponentOptions.createFromAttributes(
                    this@KotlinMapBoxRouteFinder,
                    R.style.mapbox_LocationComponent
                ).toBuilder()
                    .elevation(3f)
                    .accuracyAlpha(
                        0.4f
                    )
                    .foregroundDrawable(R.drawable.mapbox_marker)
                customLocationComponentOptionsBuilder.pulseColor(getResources().getColor(R.color.Red))
                customLocationComponentOptionsBuilder.pulseEnabled(true)

                var customLocationComponentOptions = customLocationComponentOptionsBuilder.build()

                var locationComponentActivationOptions = LocationComponentActivationOptions.builder(
                    this@KotlinMapBoxRouteFinder, style
                )
                    .locationComponentOptions(customLocationComponentOptions)
                    .build()


                // Activation has to come before enabling the component or setting its camera and
                // render modes, because those calls need an activated component.
                locationComponent.activateLocationComponent(locationComponentActivationOptions)

                ContextCompat.checkSelfPermission(
                    this@KotlinMapBoxRouteFinder,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                locationComponent.setLocationComponentEnabled(true)

                // Set the component's camera mode
                locationComponent.setCameraMode(CameraMode.TRACKING)

                // Set the component's render mode
                locationComponent.setRenderMode(RenderMode.COMPASS)
                // Engine updates start only after the component is set up, inside the same
                // permission branch.
                startLocationUpdates()

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Does nothing when the dialog was never created or is not showing, so callers need no check
     * of their own.
     */
    fun dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing())
                progressDialog?.dismiss()
        }
    }


    /**
     * Adds an empty route source and an icon source with two point features, source first and
     * destination second. searchRoute removes both sources before calling this, because addSource
     * with an existing id throws into the catch.
     */
    private fun addEndpointMarkers(style: Style) {
        try {
            // Reset the route line source and place the endpoint markers
            style.addSource(GeoJsonSource(routeSourceId))
            style.addSource(
                GeoJsonSource(
                    iconSourceId, FeatureCollection.fromFeatures(
                        arrayOf(
                            Feature.fromGeometry(
                                sourcePoint?.let {
                                    Point.fromLngLat(
                                        it.longitude(),
                                        it.latitude()
                                    )
                                }
                            ),
                            Feature.fromGeometry(
                                destinationPoint?.let {
                                    Point.fromLngLat(
                                        it.longitude(),
                                        it.latitude()
                                    )
                                }
                            )

                        )

                    )
                )
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The item is not checked, so any menu item goes back, not only Home.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean { // Respond to the action bar's Up/Home button
        onBackPressed()
        return true;
    }


    /**
     * The MapView needs each activity lifecycle call forwarded to it; this override and the ones
     * below do that.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapbox).onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapbox).onStart()
        // Marks a fresh start for the next onResume.
        wasStarted = true
    }


    override fun onStop() {
        super.onStop()
        findViewById<MapView>(R.id.mapbox).onStop()
    }


    /**
     * The steps here run in order. The pending directions call is cancelled, location updates are
     * removed, the map is destroyed, the queued button update is cleared, and the progress and
     * tracking dialogs are closed, so no callback reaches a destroyed activity or window.
     */
    override fun onDestroy() {
        // Cancel the Directions API request
        if (directionsClient != null) {
            directionsClient!!.cancelCall()
        }

        if (locationEngine != null) {
            // Removes the same callback instance that was registered.
            locationEngine!!.removeLocationUpdates(
                locationCallback
            )
        }
        // Prevent leaks
        findViewById<MapView>(R.id.mapbox).onDestroy()

        if (handler != null) {
            // Passing null removes every pending runnable, including the delayed start-button
            // update.
            handler!!.removeCallbacksAndMessages(null)
        }
        dismissProgress()

        if (this::startNavDialog.isInitialized) {
            if (startNavDialog.isShowing()) {
                startNavDialog.dismiss()
            }
        }
        super.onDestroy()
    }


    override fun onLowMemory() {
        super.onLowMemory()

        val mapView = findViewById<MapView>(R.id.mapbox)

        // Pass the event to the map view
        mapView.onLowMemory()
    }

    /**
     * Location updates stop while the screen is paused; onResume registers them again.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapbox).onPause()

        if (locationEngine != null) {
            locationEngine!!.removeLocationUpdates(locationCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapbox).onResume()


        if (wasStarted) {

            // Set only on the first resume after each onStart, not on resumes that follow a pause
            // alone.
            AdFlags.canShowAppOpen = true
            wasStarted = false
        }

        // Registering again needs the request built in startLocationUpdates and fine permission.
        // With only coarse permission it returns here, even though enableLocation accepted coarse.
        if (this::request.isInitialized) {
            if (ContextCompat.checkSelfPermission(
                    this@KotlinMapBoxRouteFinder,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            if (locationEngine != null)
                locationEngine!!.requestLocationUpdates(
                    request,
                    locationCallback,
                    mainLooper
                )
        }


    }


    /**
     * Geocodes both text fields, updates the route points and the start-button label, rebuilds the
     * map sources and layers, then calls fetchRoute, which finishes asynchronously. The finder
     * parameter is used for the permission check and for style access; the other steps use this
     * instance.
     */
    fun searchRoute(finder: KotlinMapBoxRouteFinder) {

        try {

            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog?.show()
            }

            //check for source
            val sourceText = findViewById<EditText>(R.id.mapSourceEdit).text.toString()
            // Uses the default-locale geocoder, asks for up to 5 matches and keeps only the first.
            // An IOException leaves the result null, and other exceptions reach the outer catch.
            val sourceGeocoder = Geocoder(this@KotlinMapBoxRouteFinder)
            var sourceAddresses: MutableList<Address?>? = null


            var geocodedLocationSource: LatLng? = null
            try {
                sourceAddresses = sourceGeocoder.getFromLocationName(sourceText, 5)
                if (sourceAddresses != null && !sourceAddresses.isEmpty()) {
                    val address = sourceAddresses[0]
                    geocodedLocationSource = LatLng(address!!.latitude, address.longitude)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }


            var destinationGeocoder = Geocoder(this@KotlinMapBoxRouteFinder)
            var destinationAddresses: MutableList<Address?>? = null

            var geocodedLocation: LatLng? = null
            val destinationText = findViewById<EditText>(R.id.mapDestinationEdit).text.toString()
            try {
                destinationAddresses = destinationGeocoder.getFromLocationName(destinationText, 5)
                if (destinationAddresses != null && !destinationAddresses.isEmpty()) {
                    val location = destinationAddresses[0]
                    geocodedLocation =
                        LatLng(location!!.latitude, location.longitude)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }




            // The geocoded source is applied only when a first fix exists. Without one,
            // sourcePoint stays null and the route is not fetched below.
            if (currentPoint != null) {
                if (geocodedLocationSource != null) {

                    Log.i("_source", " set source")

                    sourcePoint = Point.fromLngLat(
                        geocodedLocationSource.longitude,
                        geocodedLocationSource.latitude
                    )

                    // A source more than 500 m from the first fix labels the button preview,
                    // otherwise start_nav. Example: a source 2 km away shows preview.
                    if (!isWithinMeters(
                            LatLng(currentPoint!!.latitude(), currentPoint!!.longitude()),
                            geocodedLocationSource
                        )
                    ) {
                        findViewById<Button>(R.id.startNavButton).setText(getString(R.string.preview))
                    } else {
                        findViewById<Button>(R.id.startNavButton).setText(getString(R.string.start_nav))
                    }


                } else {
                    // A source that did not geocode closes the progress dialog and shows a toast;
                    // the destination is still handled below.
                    dismissProgress()
                    Toast.makeText(
                        applicationContext,
                        "Unable to get this destination path",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Log.i("_source", " current null")
            }



            // A failed destination geocode keeps the previous destinationPoint but skips the
            // rebuild below, which needs both results.
            if (geocodedLocation != null) {
                destinationPoint = Point.fromLngLat(
                    geocodedLocation.longitude,
                    geocodedLocation.latitude
                )
            } else {
                dismissProgress()
                Toast.makeText(
                    applicationContext,
                    "Unable to get this destination path",
                    Toast.LENGTH_SHORT
                ).show()
            }


            // Layers are removed before their sources, because a source still used by a layer
            // cannot be removed.
            if (geocodedLocationSource != null && geocodedLocation != null) {

                ////Remove layers, Remove data Source
                style?.removeLayer(routeLayerId)
                style?.removeLayer(iconLayerId)
                if (style != null)
                    style?.removeSource(iconSourceId)
                if (style != null)
                    style?.removeSource(routeSourceId)

                if (ContextCompat.checkSelfPermission(
                        finder,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Without fine location permission the method stops here, after the old layers
                    // and sources were removed, and closes the progress dialog.
                    dismissProgress()
                    return
                }

                if (mapboxMap != null) {
                    val locationComponent: LocationComponent? = mapboxMap?.locationComponent
                    // The location component is turned off for the route view and is not turned
                    // back on in this method.
                    locationComponent?.setLocationComponentEnabled(false)
                }

                if (finder.style != null) {


                    // Sources are added before layers so the new layers find their data;
                    // addRouteLayers with false also registers the pin image.
                    addEndpointMarkers(
                        finder.style!!
                    );

                    finder.addRouteLayers(
                        finder.style!!,
                        false
                    );

                    ////Draw the route again
                    if (style != null && sourcePoint != null && destinationPoint != null) {
                        // A ServicesException from fetchRoute lands in the outer catch at the end
                        // of this method, which logs it and closes the progress dialog.
                        fetchRoute(
                            mapboxMap,
                            sourcePoint!!,
                            destinationPoint!!
                        )
                    } else {
                        dismissProgress()
                    }

                } else {
                    // The map's style has not loaded yet: there is nothing to draw the route on.
                    dismissProgress()
                }
            }


            // Hides the soft keyboard. When nothing has focus, a new unattached View stands in,
            // and its window token is null.
            try {
                val inputManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocusedView = currentFocus
                val view = currentFocusedView ?: View(this)
                inputManager.hideSoftInputFromWindow(
                    view.windowToken,
                    0
                )
            } catch (ex: Exception) {
            }

        } catch (e: Exception) {
            // Exceptions other than the geocoder IOExceptions handled above end here, are logged,
            // and close the progress dialog.
            e.printStackTrace()
            dismissProgress()
        }
    }

    /**
     * The Java listeners' lookup of this screen's views.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

}
