/*
 * Lets the user outline a region on a Google map and shows its area in square metres, and can
 * redraw or save such outlines. onViewCreated binds views and location services and requests the
 * map, then onMapReady wires map listeners and centres on the device. The user must press the done
 * button before map taps add draggable markers to the shared points list. From the third point on,
 * showArea redraws one geodesic polygon and recomputes the area, and markerIndex ties each marker
 * to its slot in points so drags can update it. Sticky EventBus events, received between onResume
 * and onPause, open the save dialog, redraw a stored outline or switch the map type.
 */
package app.calrevik.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.maps.android.SphericalUtil
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinCalreVikActivity
import app.history.TrackerViewModel
import app.model.event.CalreVikModel
import app.model.event.MapTypeModel
import app.tracker.model.CalreVikHistory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.DecimalFormat

/**
 * The fragment is its own map, marker, click and permission listener, so every callback reads and
 * writes the same fields. googleMap is usable only after onMapReady, which is why several methods
 * first check isInitialized.
 */
class AreaMeasureFragment : Fragment(), GoogleMap.OnMyLocationClickListener, OnMapReadyCallback,
    ActivityCompat.OnRequestPermissionsResultCallback,
    View.OnClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnMarkerClickListener {

    private lateinit var googleMap: GoogleMap
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private val locationRequestCode = 99
    private var prefs: SharedPreferences? = null
    private var mapFragment: SupportMapFragment? = null
    private var locationManager: LocationManager? = null
    private var lastLocation: Location? = null
    /**
     * Vertices of the outline in tap order. The list is created empty in onViewCreated, appended
     * by addPoint, rewritten in place by onMarkerDrag, and emptied by resetMeasurement and
     * drawStoredPolygon.
     */
    private var points: ArrayList<LatLng>? = null
    private var fusedClient: FusedLocationProviderClient? = null
    private var doneButton: ImageView? = null
    private var currentButton: ImageView? = null
    private var unitsButton: ImageView? = null
    private var saveButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var placesLayout: LinearLayout? = null
    @JvmField var areaText: TextView? = null
    private var searchEdit: EditText? = null
    private var searchButton: ImageView? = null
    private lateinit var gpsReceiver: BroadcastReceiver
    private var viewModel: TrackerViewModel? = null
    /**
     * Last computed area in square metres, set by showArea, onMarkerDragEnd and drawStoredPolygon.
     */
    @JvmField var area: Double = 0.0
    /**
     * Lets the GPS receiver show its dialog once per switch-off. It is cleared after the dialog is
     * shown and set again when the GPS provider is reported enabled.
     */
    private var gpsAlertEnabled: Boolean = true
    /**
     * Holds the location-not-found dialog so that onDestroy can dismiss it.
     */
    @JvmField var dialog: AlertDialog? = null
    private var gpsDialog: AlertDialog? = null
    /**
     * Replaced each time the units dialog is built by the measure_units button; onDestroy
     * dismisses whichever one was built last.
     */
    @JvmField var unitsDialog: AlertDialog? = null
    private var saveDialog: AlertDialog? = null
    var bounceAnimation: Animation? = null
    /**
     * Gate for adding points. It is false until the done button is pressed and set back to false
     * by resetMeasurement, so map taps add markers only while it is true.
     */
    private var minimumWarningShown = false


    /**
     * Outline currently drawn by showArea or drawStoredPolygon; showArea removes the previous one
     * before adding a new one.
     */
    private var polygon: Polygon? = null
    private val markerIndex = HashMap<Marker, Int>() // Map to associate markers with their index

    // for location not found in enableMyLocation
    fun showLocationNotFoundDialog(fragment: AreaMeasureFragment) {
        // Builds the dialog from the fragment passed in rather than from this, and stores it in
        // that fragment's dialog field. The settings button gets code 0 and the dismiss icon code
        // 1. Any exception is swallowed and no dialog appears; requireActivity, for example,
        // throws when the fragment is not attached.
        var alertDialog: AlertDialog
        try {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            val inflater = fragment.layoutInflater

            val dialogView = inflater.inflate(R.layout.dialog_location_not_found, null)

            val btnSettings = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)

            builder.setView(dialogView)

            alertDialog = builder.create()
            fragment.dialog = alertDialog

            // set bg transparent
            alertDialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // show dialog
            fragment.dialog?.show()
            btnSettings.setOnClickListener(LocationNotFoundClickListener(0, fragment))

            imgDismiss.setOnClickListener(LocationNotFoundClickListener(1, fragment))

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Does nothing when fine location is already granted. Otherwise it either shows a rationale
     * dialog whose OK button makes the request, or requests at once. The answer arrives in
     * onRequestPermissionsResult under locationRequestCode.
     */
    private fun requestLocationPermission() {
        // requestCode is used to identify the callback request and check 'onRequestPermissionsResult'
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {

            // shouldShowRequestPermissionRationale is true after an earlier denial where the user
            // did not choose to stop being asked, so the explanation dialog appears only in that
            // case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                )) {
                // permission is not granted, request permission, show explanation

                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK") { _, _ ->
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            locationRequestCode
                        )
                    }
                builder.create().show()

            } else {
                // just ask for permission
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    locationRequestCode
                )
            }
        }
    }

    /**
     * Redraws the outline from every point in points and recomputes its area with
     * SphericalUtil.computeArea, which returns square metres on a sphere. DecimalFormat with
     * pattern ##.## keeps at most two decimals and no grouping, so 1234.567 shows as Area: 1234.57
     * m² and 50.0 as Area: 50 m². It also reveals the result views and sets
     * KotlinCalreVikActivity.showProgress, which resetMeasurement and onDestroy set back to false.
     */
    @SuppressLint("SetTextI18n")
    private fun showArea() {
        try {
            if (!this::googleMap.isInitialized) {
                return
            }
            KotlinCalreVikActivity.showProgress = true

            placesLayout?.visibility = View.VISIBLE
            areaText?.visibility = View.VISIBLE
            saveButton?.visibility = View.VISIBLE

            val polygonOptions = PolygonOptions()

            points?.let { polygonOptions.addAll(it) }
            polygonOptions.strokeColor(Color.parseColor("#127cc0"))
            polygonOptions.strokeWidth(5f)
            polygonOptions.fillColor(Color.parseColor("#9c127cc0"))

            // Removing the old polygon before adding the new one keeps a single outline rather
            // than stacking one per added point.
            polygon?.remove()
            // geodesic(true) draws the edges along great circles, matching the spherical model
            // that computeArea uses.
            polygon = googleMap.addPolygon(polygonOptions.geodesic(true))

            area = SphericalUtil.computeArea(this.points)
            val areaStr = DecimalFormat("##.##").format(area)
            areaText?.text = "Area: $areaStr m²"

        } catch (e: Exception) {
        }
    }

    // draw stored area measure
    private fun drawStoredPolygon(pointList: List<LatLng>, area: String) {
        // Replaces whatever is on the map with a saved outline. The map, points and markerIndex
        // are cleared, the stored vertices get fixed, non-draggable pins, and the stored area
        // string is shown as given. Save is hidden and cancel is shown, so the action offered on
        // this view is resetMeasurement.
        try {
            Log.d("_history", "draw store polygon")

            placesLayout?.visibility = View.VISIBLE
            areaText?.visibility = View.VISIBLE
            saveButton?.visibility = View.GONE
            cancelButton?.visibility = View.VISIBLE

            googleMap.clear()
            points?.clear()
            markerIndex.clear()

            for (pt in pointList) {
                googleMap.addMarker(
                    MarkerOptions().position(pt)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
                )
            }

            val polygonOptions = PolygonOptions()
            polygonOptions.addAll(pointList)
            polygonOptions.strokeColor(Color.parseColor("#127cc0"))
            polygonOptions.strokeWidth(5f)
            polygonOptions.fillColor(Color.parseColor("#9c127cc0"))

            polygon = googleMap.addPolygon(polygonOptions.geodesic(true))

            // The stored text is shown as saved; the units dialog converts the outline's area.
            this.area = SphericalUtil.computeArea(pointList)
            // Here area is the String parameter, which shadows the field; the field was set just
            // above through this.area.
            areaText?.text = area

        } catch (e: Exception) {
            Log.d("_history", "wexception store polygon")
        }
    }

    /**
     * Walks three gates in order: the permission (else request it), the GPS provider being on
     * (else the GPS dialog), then the location layer and a last-known-location request to the
     * fused client. A non-null fix is kept in lastLocation and the camera animates to it at zoom
     * 17. A null fix opens the location-not-found dialog, and a failed task shows a toast.
     */
    fun enableMyLocation() {
        try {
            if (!this::googleMap.isInitialized) {
                return
            }
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission to access the location is missing. Show rationale and request permission
                this.requestLocationPermission()

            } else {

                if (!locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)!!) {
                    /*
                    Alert here
                     */
                    this.showGpsDialog()
                } else {

                    googleMap.isMyLocationEnabled = true

                    fusedClient?.let { localFused ->
                        localFused.lastLocation
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                                OnSuccessListener { location: Location? ->
                                    Log.d("_distance", "addOnSuccessListener")

                                    try {
                                        if (location == null) {
                                            Log.d("_distance", "not getting locations ")
                                            showLocationNotFoundDialog(this)
                                            return@OnSuccessListener
                                        }
                                        lastLocation = location
                                        val current = LatLng(
                                            location.latitude,
                                            location.longitude
                                        )

                                        // Move the camera to current
                                        googleMap.animateCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                current,
                                                17f
                                            )
                                        )

                                    } catch (e: Exception) {
                                    }
                                }).addOnFailureListener(
                                TaskExecutors.MAIN_THREAD,
                                OnFailureListener { e ->
                                    Log.d("_distance", "fail not getting locations ")
                                    Toast.makeText(
                                        requireActivity().applicationContext,
                                        "Something went wrong try again!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                })
                    } ?: Log.d(
                        "_distance",
                        "enableMyLocation fused location manager null "
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Single dispatcher for the buttons registered in onViewCreated, chosen by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.current -> {
                this.enableMyLocation()
            }

            // The done button starts a measurement: it clears the map, hides the result views and
            // opens the gate that onMapClick checks. While the gate is open, pressing it again
            // does nothing until resetMeasurement closes it.
            R.id.area_done -> {
                if (!minimumWarningShown) {
                    // Remove previous markers and polygon
                    googleMap.clear()

                    placesLayout?.visibility = View.GONE
                    areaText?.visibility = View.GONE
                    saveButton?.visibility = View.GONE
                    cancelButton?.visibility = View.GONE

                    minimumWarningShown = true
                    Toast.makeText(activity, "Minimum 3 markers for area calculation", Toast.LENGTH_LONG).show()
                }
            }

            // Builds the unit picker anew on each press and stores it in unitsDialog. Each row
            // gets an AreaUnitClickListener carrying its own code and this fragment.
            R.id.measure_units -> {
                try {
                    // alert dailog
                    val builder = AlertDialog.Builder(requireActivity())
                    val inflater = layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialog, null)

                    // get dialog items
                    val cancelRL = dialogView.findViewById<RelativeLayout>(R.id.cancel)
                    val hectareRL = dialogView.findViewById<RelativeLayout>(R.id.hectare_text)
                    val acreRL = dialogView.findViewById<RelativeLayout>(R.id.acre_text)
                    val sqMetreRL = dialogView.findViewById<RelativeLayout>(R.id.sq_text)
                    val sqKmRL = dialogView.findViewById<RelativeLayout>(R.id.sqm_text)
                    val sqftRL = dialogView.findViewById<RelativeLayout>(R.id.sqf_text)
                    val sqyRL = dialogView.findViewById<RelativeLayout>(R.id.sqy_text)
                    val sqmileRL = dialogView.findViewById<RelativeLayout>(R.id.sqmile_text)

                    builder.setView(dialogView)

                    unitsDialog = builder.create()

                    // set bg transparent
                    unitsDialog?.window?.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )

                    // show dialog
                    unitsDialog?.show()

                    // Row codes: 0 hectare, 1 acre, 2 square metre, 3 square kilometre, 4 square foot,
                    // 5 square yard, 6 square mile, 7 cancel.
                    hectareRL.setOnClickListener(AreaUnitClickListener(0, this))
                    acreRL.setOnClickListener(AreaUnitClickListener(1, this))
                    sqMetreRL.setOnClickListener(AreaUnitClickListener(2, this))
                    sqKmRL.setOnClickListener(AreaUnitClickListener(3, this))
                    sqftRL.setOnClickListener(AreaUnitClickListener(4, this))
                    sqyRL.setOnClickListener(AreaUnitClickListener(5, this))
                    sqmileRL.setOnClickListener(AreaUnitClickListener(6, this))
                    cancelRL.setOnClickListener(AreaUnitClickListener(7, this))
                } catch (e: Exception) {
                }
            }

            // Geocodes the typed text, asking for up to five matches and taking the first, then
            // animates the camera there at zoom 17, the same zoom used for the device location.
            R.id.location_search -> {
                try {
                    // location given by user
                    val location = searchEdit?.text.toString()

                    // geocoder
                    val geocoder = Geocoder(activity)
                    var latLngLoc: LatLng? = null
                    try {
                        // getFromLocationName can throw IOException when the geocoding service
                        // cannot be reached; that exception is only printed.
                        val listAddress = geocoder.getFromLocationName(location, 5)
                        listAddress?.get(0)?.let { addr ->
                            latLngLoc = LatLng(addr.latitude, addr.longitude)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Move the camera to the searched location
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngLoc, 17f))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            R.id.save -> {
                this.showSaveDialog()
            }

            R.id.cancel -> {
                this.resetMeasurement()
            }
        }
    }

    /**
     * Dismissing every dialog before destruction keeps none of them attached to a dead window.
     */
    override fun onDestroy() {
        gpsDialog?.dismiss()
        dialog?.dismiss()
        saveDialog?.dismiss()
        unitsDialog?.dismiss()
        KotlinCalreVikActivity.showProgress = false
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    /**
     * Before the done button is pressed, a tap only bounces that button and shows a hint.
     * Afterwards each tap adds a draggable marker, and from three points on the polygon and area
     * are redrawn. For taps A, B and C, the first two show only pins and the third draws triangle
     * ABC.
     */
    override fun onMapClick(latLng: LatLng) {
        if (!minimumWarningShown) {
            bounceAnimation?.let { animation -> doneButton?.startAnimation(animation) }
            Toast.makeText(activity, "First click on location marker", Toast.LENGTH_LONG).show()
            return
        }
        try {
            // add marker to global  points list(LatLng)
            this.addPoint(latLng)

            points?.apply {
                if (size >= 3) {
                    this@AreaMeasureFragment.showArea()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Restores the map type last stored under MAP_TYPE_KEY_AREA, using normal for a missing or
     * unknown value. It then registers this fragment for taps, drags and marker clicks before
     * calling enableMyLocation, which needs googleMap to be set.
     */
    override fun onMapReady(gMap: GoogleMap?) {
        try {
            googleMap = gMap!!
            prefs = activity?.getSharedPreferences("MAP_TYPE_PREFS_NAME_AREA", MODE_PRIVATE)
            googleMap.mapType = when (prefs?.getString("MAP_TYPE_KEY_AREA", null)) {
                "MAP_NORMAL" -> GoogleMap.MAP_TYPE_NORMAL
                "MAP_TERRAIN" -> GoogleMap.MAP_TYPE_TERRAIN
                "MAP_SATTELLITE" -> GoogleMap.MAP_TYPE_SATELLITE
                "MAP_HYBRID" -> GoogleMap.MAP_TYPE_HYBRID
                else -> GoogleMap.MAP_TYPE_NORMAL
            }

            // assign map listeners
            googleMap.setOnMapClickListener(this)
            googleMap.setOnMarkerDragListener(this)

            // on marker click
            googleMap.setOnMarkerClickListener(this)
            enableMyLocation()
        } catch (e: Exception) {
            Log.d("_distance", "Exception $e")
        }
    }

    /**
     * Returning true consumes the click, so the map skips its default of centring on the marker
     * and opening its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    /**
     * On every drag step, writes the marker's current position into its slot in points, found
     * through markerIndex; the polygon itself is refreshed only at drag end. For a marker missing
     * from markerIndex the !! throws, and the catch absorbs it.
     */
    override fun onMarkerDrag(marker: Marker) {
        try {
            points?.apply {
                val position = markerIndex[marker]!!
                val newPosition = marker.position

                this[position] = newPosition
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pushes the updated points into the existing polygon and recomputes the area with the same
     * formatting as showArea. When polygon is null, only the points list has changed.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        try {
            if (polygon != null) {
                polygon!!.points = points
                area = SphericalUtil.computeArea(this.points)
                val areaStr = DecimalFormat("##.##").format(area)
                areaText?.text = "Area: $areaStr m²"
            }
        } catch (e: Exception) {
        }
    }

    override fun onMarkerDragStart(marker: Marker) {
    }

    override fun onMyLocationClick(location: Location) {
    }

    /**
     * After a grant, the permission is checked once more before enableMyLocation runs. An empty
     * result array, which Android delivers when the request is interrupted, is treated as a
     * denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != locationRequestCode) {
            return
        }

        // granted
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    this.enableMyLocation()
                } catch (e: java.lang.Exception) {
                }
            }
        } else {
            Toast.makeText(requireActivity(), "permission denied", Toast.LENGTH_LONG).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwarded so that the child map fragment receives the same state bundle.
        mapFragment?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Removing all sticky events on pause means each CalreVikModel or MapTypeModel is handled
        // at most once. Registering in onResume delivers whatever sticky event was posted in
        // between, and this call drops it before the next resume.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().removeAllStickyEvents()
        super.onPause()
        mapFragment?.onPause()
    }

    /**
     * The child map resumes first, and registering afterwards delivers any pending sticky events
     * at once on the main thread.
     */
    override fun onResume() {
        mapFragment?.onResume()
        super.onResume()
        EventBus.getDefault().register(this)
    }

    /**
     * Stores the dialog in gpsDialog so that GpsDialogClickListener and onDestroy can dismiss it.
     * Button code 0 opens location settings and code 1 only dismisses. Both enableMyLocation and
     * the GPS receiver call it.
     */
    private fun showGpsDialog() {
        try {
            // alert dailog
            val builder = AlertDialog.Builder(requireActivity())
            val inflater = layoutInflater

            val dialogView = inflater.inflate(R.layout.dialog_gps_enable, null)

            // get dialog items
            val btnSettings = dialogView.findViewById<Button>(R.id.btn_setting)
            val imgDismiss = dialogView.findViewById<ImageView>(R.id.img_dismiss)

            builder.setView(dialogView)

            gpsDialog = builder.create()

            // set bg transparent
            gpsDialog?.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // show dialog
            gpsDialog?.show()
            btnSettings.setOnClickListener(GpsDialogClickListener(0, this))

            imgDismiss.setOnClickListener(GpsDialogClickListener(1, this))

            // dialog end
        } catch (e: Exception) {
        }
    }

    /**
     * Returns to the idle state set up in onViewCreated. It hides the result controls, closes the
     * done gate and clears the progress flag. It also empties the map, points and markerIndex
     * together so no marker keeps a stale index. Called from the cancel button and after a save.
     */
    private fun resetMeasurement() {
        try {
            saveButton?.visibility = View.GONE
            cancelButton?.visibility = View.GONE
            placesLayout?.visibility = View.GONE
            areaText?.visibility = View.GONE
            deleteButton?.visibility = View.GONE
            minimumWarningShown = false

            KotlinCalreVikActivity.showProgress = false
            googleMap.clear()
            points?.clear()
            markerIndex.clear()
        } catch (e: Exception) {
        }
    }

    /**
     * Adds a draggable pin, appends its position to points, and records in markerIndex the slot
     * that indexOf finds. indexOf returns the first equal LatLng, so a tap at exactly the position
     * of an earlier point maps the new marker to that earlier slot.
     */
    private fun addPoint(latLng: LatLng) {
        try {
            if (!this::googleMap.isInitialized) {
                return
            }

            // Showing cancel from the first point on lets the user discard an outline before it
            // reaches three points.
            cancelButton?.visibility = View.VISIBLE

            val options = MarkerOptions()
            options.position(latLng)
            options.draggable(true)
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
            options.title("Marker")

            val marker = googleMap.addMarker(options)

            points?.apply {
                this.add(latLng)
                markerIndex[marker] = this.indexOf(latLng) // Update marker index
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Asks for a name, then stores a CalreVikHistory through TrackerViewModel.InsertAreaTask and
     * resets the measurement. The record holds the name, the area text exactly as displayed, a
     * copy of points and mode 0. The dialog is kept in saveDialog so the save button and onDestroy
     * can dismiss it.
     */
    fun showSaveDialog() {
        try {
            // alert dailog
            val builder = AlertDialog.Builder(requireActivity())
            val view = layoutInflater.inflate(R.layout.save_measure_data, null)
            builder.setView(view)

            val edtName = view.findViewById<EditText>(R.id.edtNameMeasure)
            val btnSave = view.findViewById<Button>(R.id.btnSaveMeasure)

            val alertDialog = builder.create()
            alertDialog.show()
            saveDialog = alertDialog

            btnSave.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {

                        // Names shorter than two characters keep the dialog open: A is rejected,
                        // Ab is accepted.
                        if (edtName.text.toString().length <= 1) {
                            // do not dismiss
                            edtName.requestFocus()
                            Toast.makeText(
                                activity,
                                "Enter Name to Save Measure",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // With no points nothing is stored, but the reset and dismiss below
                            // still run.
                            points?.apply {
                                if (this.size > 0) {
                                    try {
                                        // make a copy of original list other wise ta it will changed each time
                                        val newPointList = ArrayList(this)
                                        val mode = 0
                                        val calreVikHistory = CalreVikHistory(
                                            edtName.text.toString(),
                                            areaText?.text.toString(),
                                            newPointList,
                                            mode
                                        )

                                        viewModel?.let { localViewModel ->

                                            val dao = localViewModel.dao
                                            // The insert task receives the DAO wrapped in a
                                            // WeakReference rather than the DAO itself.
                                            val daoReference = WeakReference(dao)

                                            try {
                                                TrackerViewModel.InsertAreaTask(
                                                    daoReference
                                                ).execute(calreVikHistory)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                    } catch (e: Exception) {
                                    }
                                }
                            }
                            // The reset must come after the copy above because it clears the live
                            // points list.
                            this@AreaMeasureFragment.resetMeasurement()
                            // dismiss dialog
                            saveDialog?.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
            })

        } catch (e: Exception) {
        }
    }

    /**
     * Binds the views, then creates the points list, location services and view model, and
     * requests the map asynchronously so onMapReady later finds all of them in place. It registers
     * the GPS receiver, which onDestroyView unregisters, hides the result controls until a
     * measurement exists, and routes the buttons to onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doneButton = view.findViewById(R.id.area_done)
        currentButton = view.findViewById(R.id.current)
        unitsButton = view.findViewById(R.id.measure_units)
        saveButton = view.findViewById(R.id.save)
        cancelButton = view.findViewById(R.id.cancel)
        deleteButton = view.findViewById(R.id.delete)
        placesLayout = view.findViewById(R.id.linear_layout_autocomplete_places)
        areaText = view.findViewById(R.id.textView)
        searchEdit = view.findViewById(R.id.txt_place_search)
        searchButton = view.findViewById(R.id.location_search)

        // shared pref for storing and getting map type
        prefs = activity?.getSharedPreferences("MAP_TYPE_PREFS_NAME_AREA", MODE_PRIVATE)

        bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_marker)

        // new points
        points = ArrayList()

        try {
            // isAdded guards requireActivity, which throws when the fragment is not attached to an
            // activity.
            if (isAdded) {
                // location manager
                locationManager = activity?.getSystemService(LOCATION_SERVICE) as LocationManager?

                // fused location client
                fusedClient = LocationServices.getFusedLocationProviderClient(requireActivity())

                // database model
                viewModel = ViewModelProvider(this)[TrackerViewModel::class.java]
            } else {
                Log.d("_distance", "not added")
            }
        } catch (e: Exception) {
        }

        try {
            // The map is the child fragment declared under R.id.map in content_maps; getMapAsync
            // hands it to onMapReady.
            if (mapFragment == null) {
                mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            }
            mapFragment?.getMapAsync(this)
        } catch (e: Exception) {
        }

        Log.d("_frags", "size ${childFragmentManager.fragments.size}")

        // register gps broad cast listener
        gpsReceiver = object : BroadcastReceiver() {
            // On each provider change, turning GPS off shows the GPS dialog once and disarms, and
            // turning it on rearms. For broadcasts off, off, on, off, the dialog appears on the
            // first and fourth only.
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("_distance", "onRecive")
                val action = intent.action!!
                if (action == LocationManager.PROVIDERS_CHANGED_ACTION){
                    try {
                        if (!locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)!!) {
                            Log.d("_distance", "disable")

                            // if gps alert not enabled
                            if (!gpsAlertEnabled)                            return

                            // enable gps alert
                            showGpsDialog()

                            gpsAlertEnabled = false
                        } else
                            gpsAlertEnabled = true

                    } catch (e: Exception) {
                    }
                }
            }
        }
        // register listener
        context?.registerReceiver(
            gpsReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )

        // first done cant be visible
        cancelButton?.visibility = View.GONE

        saveButton?.visibility = View.GONE
        placesLayout?.visibility = View.GONE
        areaText?.visibility = View.GONE
        deleteButton?.visibility = View.GONE

        // register listener
        cancelButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)
        unitsButton?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)
        currentButton?.setOnClickListener(this)
        doneButton?.setOnClickListener(this)
        searchButton?.setOnClickListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString(ARG_PARAM1)
            val param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Returns the content_maps layout, which holds every id looked up in onViewCreated, including
     * the map child fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.content_maps, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver removed here is the one registered in onViewCreated.
        context?.unregisterReceiver(gpsReceiver)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded so that the child map fragment is told about low memory as well.
        mapFragment?.onLowMemory()
    }

    /**
     * Handles a CalreVikModel on the main thread. With isCalculationProgress set, it opens the
     * save dialog for the current outline; otherwise it draws the stored calreVikHistory with its
     * saved area text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun viewCalculatedArea(calreVikModel: CalreVikModel) {
        Log.d("_history", "eevnt")
        try {
            if (calreVikModel.isCalculationProgress) {
                Log.d("_history", "save")
                // show save trip dialog
                this.showSaveDialog()
            } else {
                Log.d("_history", "draw ")
                // draw map here
                val history = calreVikModel.calreVikHistory
                this.drawStoredPolygon(history.pointList, history.area)
            }
        } catch (e: Exception) {
            Log.d("_history", "exception event")
        }
    }

    /**
     * Applies a map type from the event, using the same string codes that onMapReady reads from
     * preferences and defaulting to normal. It changes only the live map and writes no preference.
     * It reads googleMap directly, so it relies on onMapReady having run.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun selectMapType(mapTypeModel: MapTypeModel) {
        googleMap.mapType = when (mapTypeModel.mapType) {
            "MAP_NORMAL" -> GoogleMap.MAP_TYPE_NORMAL
            "MAP_TERRAIN" -> GoogleMap.MAP_TYPE_TERRAIN
            "MAP_SATTELLITE" -> GoogleMap.MAP_TYPE_SATELLITE
            "MAP_HYBRID" -> GoogleMap.MAP_TYPE_HYBRID
            else -> GoogleMap.MAP_TYPE_NORMAL
        }
    }

    /**
     * Nested class with access to the fragment's private gpsDialog. Flag 0 opens the system
     * location settings and then dismisses, flag 1 only dismisses, and other values do nothing.
     */
    class GpsDialogClickListener(private val flag: Int, private val fragment: AreaMeasureFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (flag == 0) {
                try {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    fragment.startActivity(intent)
                    fragment.gpsDialog?.dismiss()
                } catch (e: java.lang.Exception) {
                }
            } else if (flag == 1) {
                fragment.gpsDialog?.dismiss()
            }
        }
    }

    companion object {
        // constants
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
