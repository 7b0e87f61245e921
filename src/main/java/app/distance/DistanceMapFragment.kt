/*
 * Lets the user measure a path on a Google map and shows its length in meters. After the area_done
 * button is pressed, each map tap adds a draggable pin to points, and from the second pin on a
 * geodesic polyline is drawn through them. onViewCreated binds the views, the location clients and
 * the view model, then asks for the map asynchronously. onMapReady applies the stored map type,
 * installs the map listeners and centers on the last known location, asking for permission or GPS
 * where needed. Taps, drags, reset and saving all read or rewrite the shared state in points,
 * markerIndex and routePolyline, while sticky EventBus events received between onResume and
 * onPause open the save dialog, draw a stored route or change the map type.
 */
package app.distance

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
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

import app.history.TrackerViewModel
import app.history.TrackerViewModel.InsertDistanceTask
import app.tracker.model.DistanceCalHistory
import app.model.event.DistCalModel
import app.model.event.MapTypeDistModel

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.GoogleMap.OnMyLocationClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinDistanceCalActivity

import java.io.IOException
import java.lang.ref.WeakReference
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the map, marker, click and permission callbacks itself, so the map, every button and
 * the permission request all call back into this one instance.
 */
class DistanceMapFragment: Fragment(),
OnMyLocationClickListener, OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback,
    View.OnClickListener, OnMapClickListener, OnMarkerDragListener, OnMarkerClickListener
{

    // Set only in onMapReady, which is why drawRouteWithDistance, enableMyLocation and addMarker
    // check isInitialized before using it.
    lateinit var mGoogleMap: GoogleMap
    // Request code sent with requestPermissions; onRequestPermissionsResult ignores results
    // carrying any other code.
    private val permissionRequestCode = 99



    private var mapFragment: SupportMapFragment?= null

    // Queried for the GPS_PROVIDER state in enableMyLocation and in gpsReceiver; while it is null,
    // the ?.let in both places skips the whole GPS branch.
    private var mLocationManager: LocationManager? = null

    private var location: Location? = null

    // Ordered vertices of the route being measured; the polyline and the length are both built
    // from this list in its order.
    private  var points :ArrayList<LatLng> = ArrayList()
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private  var areaDoneBtn: ImageView ?= null
    private  var  currentLocationBtn:ImageView ?= null
    private  var measureUnitsBtn:ImageView ?= null
    private  var  saveBtn:ImageView?= null
    private  var cancelBtn:ImageView?= null
    private  var  deleteMarkerBtn:ImageView?= null
    private var  autoCompletePlaces: LinearLayout ?= null
    @JvmField var distanceText: TextView?= null
    // Route length in meters from SphericalUtil.computeLength, refreshed whenever a route is drawn
    // or a drag ends.
    var distance: Double = 0.0
    // Maps each draggable marker to its slot in points so a drag updates the right vertex; markers
    // of a stored route are never added.
    private val markerIndex = HashMap<Marker, Int>()

    private var textSearchLocation: EditText?= null
    private var searchLocationBtn:ImageView?= null
    private var  viewModel: TrackerViewModel?= null
    @JvmField var locationNotFoundDialog:AlertDialog?= null
    private var gpsDialog:AlertDialog?= null
    var unitsDialog: AlertDialog?= null
    private var prefs: SharedPreferences? = null



    // Set when the save dialog is shown so that its save button and onDestroy can close it.
    private var saveDialog: AlertDialog?= null
    // Created and registered in onViewCreated and unregistered in onDestroyView.
    lateinit var gpsReceiver: BroadcastReceiver




            // Bounce played on the area_done button when the map is tapped before measuring has
            // started.
            var markerBounceAnimation:Animation ?= null
    // Last GPS state seen by gpsReceiver, starting as true so that the first switch-off opens the
    // GPS dialog.
    var gpsEnabled = true

    // Gate for adding points: it is false until area_done is pressed and is set back to false by
    // resetMeasurement, and onMapClick ignores taps while it is false.
    private  var minimumWarningShown = false
    private  var routePolyline: Polyline ?= null




    // Opened when the fused client returns no last location. Its two buttons get a
    // LocationNotFoundClickListener with codes INITIAL_VALUE and INITIAL_VALUE+1 and this
    // fragment, the same pair of codes the GPS dialog uses.
    private  fun showLocationNotFoundDialog() {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_location_not_found, null)
            val settingButton = dialogView.findViewById<Button>(R.id.btn_setting)
            val dismissButton = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
             locationNotFoundDialog = builder.create()
            // The transparent window background leaves only the inflated layout visible, without
            // the default dialog frame.
            locationNotFoundDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            locationNotFoundDialog?.show()
            settingButton.setOnClickListener(LocationNotFoundClickListener(INITIAL_VALUE, this))
            dismissButton.setOnClickListener(LocationNotFoundClickListener(INITIAL_VALUE+1, this))

        }catch (e:Exception){

        }
    }


    // Does nothing once ACCESS_FINE_LOCATION is granted. Otherwise it asks for the permission,
    // first showing an explanation dialog when the platform says a rationale is due. The
    // fragment's own requestPermissions is used, so the result comes back to this fragment's
    // onRequestPermissionsResult with code 99.
    private fun requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK",
                        DialogInterface.OnClickListener { dialog, which -> //Prompt the user once explanation has been shown
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                permissionRequestCode
                            )
                        })
                    .create()
                    .show()


            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode
                )
            }
        }
    }
    // Called from onMapClick once points holds at least two entries. It shows the result widgets,
    // replaces the previous polyline with one through all points in order, and sets the label.
    // Example: points 100 m apart and then a further 52.3456 m give a length of 152.3456, shown as
    // "Distance: 152.346 m".
    @SuppressLint("SetTextI18n")
    private fun drawRouteWithDistance() {

        try{
            if (!::mGoogleMap.isInitialized) return
            // Shared flag on the activity; resetMeasurement and onDestroy set it back to false.
            KotlinDistanceCalActivity.showProgress =true
            autoCompletePlaces?.visibility = View.VISIBLE
            distanceText?.visibility = View.VISIBLE
            saveBtn?.visibility = View.VISIBLE
            val polylineOptions = PolylineOptions()
            polylineOptions.color(Color.parseColor("#127cc0"))
            polylineOptions.width(5f)
            polylineOptions.addAll(points)
            // routePolyline keeps the one polyline on the map, and onMarkerDragEnd moves it when
            // a marker is dragged.
            routePolyline?.remove()
            // geodesic(true) draws each segment along the great circle, which matches the
            // spherical length computed on the next line.
            routePolyline = mGoogleMap.addPolyline(polylineOptions.geodesic(true))
            distance = SphericalUtil.computeLength(points)
            // No grouping and at most three fraction digits; because the pattern needs no integer
            // digit, a value below 1 such as 0.25 prints as ".25".
            val df = DecimalFormat("##.###")
            distanceText?.text = "Distance: ${df.format(distance)} m"


        }catch (e:Exception){


        }

    }

    // Shows a route taken from a DistCalModel event. The map, points and markerIndex are emptied
    // first, so the stored points replace any route in progress. Save is hidden and cancel stays
    // visible, which leads back to an empty map through resetMeasurement. The label shows the
    // given distance string unchanged, while this.distance is recomputed from the points.
    private fun drawSavedRoute(points:List<LatLng>,distance:String) {
        try{
            Log.d("_history", "draw store polygon")
            autoCompletePlaces?.visibility = View.VISIBLE
            distanceText?.visibility = View.VISIBLE
            saveBtn?.visibility = View.GONE
            cancelBtn?.visibility = View.VISIBLE
            mGoogleMap.clear()
            this.points.clear()
            markerIndex.clear()

            for(point:LatLng in points){

                // These markers are not draggable and not put in markerIndex, so drag handling never
                // touches a stored route.
                mGoogleMap.addMarker(
                    MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
                )
            }

            val polylineOptions = PolylineOptions()
            polylineOptions.color(Color.parseColor("#127cc0"))
            polylineOptions.width(5f)
            polylineOptions.addAll(points)
            routePolyline = mGoogleMap.addPolyline(polylineOptions.geodesic(true))
            this.distance = SphericalUtil.computeLength(points)
            distanceText?.text =distance

        }catch (e:Exception){
            Log.d("_history", "wexception store polygon")

        }


    }

    // Runs from onMapReady, from the current-location button and after a granted permission. It
    // stops at the first unmet need: a missing permission starts a request and GPS being off opens
    // the GPS dialog. Otherwise it turns on the my-location layer and animates to the last known
    // fix at zoom 17.
    fun enableMyLocation() {

        try {
            if (!::mGoogleMap.isInitialized) return

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission to access the location is missing. Show rationale and request permission
                requestLocationPermission()
            } else {
                mLocationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)?.let{
                    if (!it) {
                        showGpsDialog()

                    } else {
                        mGoogleMap.isMyLocationEnabled = true
                        if(mFusedLocationClient==null){
                            Log.d(TAG, "enableMyLocation fused location manager null ")
                            return
                        }
                         // lastLocation gives the most recent cached fix; a null fix opens the
                         // not-found dialog instead of moving the camera.
                         mFusedLocationClient?.lastLocation?.addOnSuccessListener {  location ->
                             Log.d(TAG, "addOnSuccessListener" )
                             try {
                                 if (location == null) {

                                     Log.d(TAG, "not getting locations ")

                                     showLocationNotFoundDialog()
                                     return@addOnSuccessListener
                                 }

                                 this.location = location
                                 val center = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 17f)

                                 mGoogleMap.animateCamera(center)

                             } catch (e: Exception) {
                             }
                         }?.addOnFailureListener{
                             Log.d(TAG, "fail not getting locations ")

                             Toast.makeText(requireActivity().applicationContext, "Something went wrong try agian!", Toast.LENGTH_SHORT).show()
                         }



                    }
                }
            }

        } catch (e: Exception) {
        }


    }

    // The stored MAP_TYPE_KEY string picks the map type, and a missing or unknown value falls back
    // to normal. The map, click, drag and marker-click listeners are installed before
    // enableMyLocation moves the camera.
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            mGoogleMap = googleMap
            prefs = activity?.getSharedPreferences("MAP_TYPE_PREFS_NAME", Context.MODE_PRIVATE)
            val mapType = prefs?.getString("MAP_TYPE_KEY", null)
            when (mapType) {
                "MAP_TERRAIN" -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
                "MAP_HYBRID" -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                "MAP_NORMAL" -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                "MAP_SATTELLITE" -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                else -> mGoogleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            mGoogleMap.setOnMapClickListener(this)
            mGoogleMap.setOnMarkerDragListener(this)
            mGoogleMap.setOnMarkerClickListener(this)



            enableMyLocation()
        } catch (e: Exception) {
            Log.d(TAG, "Exception $e")
        }
    }

    override fun onMyLocationClick(location: Location) {}
    // Returning true consumes the click, so the map skips its default marker behavior of centering
    // on the marker and opening its info window.
    override fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    // Map markers, points and markerIndex are cleared together because markerIndex holds indexes into
    // points.
    private fun resetMeasurement(){
        try {
            saveBtn?.visibility = View.GONE
            cancelBtn?.visibility = View.GONE
            autoCompletePlaces?.visibility = View.GONE
            distanceText?.visibility = View.GONE
            deleteMarkerBtn?.visibility = View.GONE
            // After a reset, measuring must be started again with area_done before taps add
            // points.
            minimumWarningShown = false;
            KotlinDistanceCalActivity.showProgress =false
            mGoogleMap.clear()
            points.clear()
            markerIndex.clear()
        }catch (e:Exception){

        }


    }

    // Dispatches the buttons registered in onViewCreated by their view id.
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.cancel -> resetMeasurement()
            R.id.save -> {

                showSaveDialog()
            }
            // Geocodes the typed text and moves the camera to the first of at most five matches at
            // zoom 17. With a null result latLng stays null, the !! throws and the outer catch
            // leaves the camera in place. An empty result list throws at addresses[0] and ends the
            // same way.
            R.id.location_search -> {
                val locationName = textSearchLocation?.getText().toString()
                try {
                    val geocoder = Geocoder(requireActivity())
                    var addresses: List<Address>? = null
                    var latLng: LatLng? = null
                    try {

                        addresses = geocoder.getFromLocationName(locationName, 5)
                        if (addresses != null) {

                            val location = addresses[0]
                            latLng =  LatLng(location.latitude, location.longitude)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val center = CameraUpdateFactory.newLatLngZoom(latLng!!, 17f)
                    mGoogleMap.animateCamera(center)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.current ->  enableMyLocation()
            // Starts measuring by clearing the map, hiding the result widgets and setting
            // minimumWarningShown, after which onMapClick accepts points. Further presses do
            // nothing until resetMeasurement clears the flag.
            R.id.area_done-> {

                if(!minimumWarningShown) {
                    mGoogleMap.clear()
                    autoCompletePlaces?.visibility = View.GONE
                    distanceText?.visibility = View.GONE
                    saveBtn?.visibility = View.GONE
                    cancelBtn?.visibility = View.GONE
                    minimumWarningShown = true
                    Toast.makeText(activity, "Minimum 2 markers for area calculation", Toast.LENGTH_LONG).show()
                }

            }
            // Opens the unit picker. Each row gets a UnitDialogClickListener holding its code and
            // this fragment: 0 for meter, 1 for kilo_meter, 2 for feet, 3 for yard, 4 for mile and
            // 5 for cancel.
            R.id.measure_units -> {

                try {
                    val builder = AlertDialog.Builder(requireActivity())
                    val inflater = layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialog_dist_unit, null)

                    val cancelButton = dialogView.findViewById<RelativeLayout>(R.id.cancel)
                    val meterButton = dialogView.findViewById<RelativeLayout>(R.id.meter)
                    val kiloMeterButton = dialogView.findViewById<RelativeLayout>(R.id.kilo_meter)
                    val feetButton = dialogView.findViewById<RelativeLayout>(R.id.feet)
                    val yardButton = dialogView.findViewById<RelativeLayout>(R.id.yard)
                    val mileButton = dialogView.findViewById<RelativeLayout>(R.id.mile)


                    // Inflate and set the layout for the dialog
                    // Pass null as the parent view because its going in the dialog layout
                    builder.setView(dialogView)
                    unitsDialog = builder.create()
                    unitsDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    unitsDialog?.show()


                    meterButton.setOnClickListener(UnitDialogClickListener(0, this))
                    kiloMeterButton.setOnClickListener(UnitDialogClickListener(1, this))

                    feetButton.setOnClickListener(UnitDialogClickListener(2, this))

                    yardButton.setOnClickListener(UnitDialogClickListener(3, this))

                    mileButton.setOnClickListener(UnitDialogClickListener(4, this))
                    cancelButton.setOnClickListener(UnitDialogClickListener(5, this))
                }catch (e:Exception){}



            }

        }
    }

    // Opened from enableMyLocation and from gpsReceiver. gpsDialog is overwritten on each call, so
    // its buttons and onDestroy only reach the newest dialog.
    private fun showGpsDialog() {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_gps_enable, null)
            val settingButton = dialogView.findViewById<Button>(R.id.btn_setting)
            val dismissButton = dialogView.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(dialogView)
             gpsDialog = builder.create()
            gpsDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            gpsDialog?.show()
            settingButton.setOnClickListener(GpsDialogClickListener(INITIAL_VALUE, this))
            dismissButton.setOnClickListener(GpsDialogClickListener(INITIAL_VALUE+1, this))

        }catch (e:Exception){

        }

    }

    // Pairs with the registerReceiver call in onViewCreated, so the receiver is registered only
    // while the view exists.
    override fun onDestroyView() {
        super.onDestroyView()
        context?.unregisterReceiver(gpsReceiver)

    }

    // Closes any open dialog before the fragment goes and clears the activity flag the same way
    // resetMeasurement does.
    override fun onDestroy() {
        gpsDialog?.dismiss()
        locationNotFoundDialog?.dismiss()
        saveDialog?.dismiss()
        unitsDialog?.dismiss()
        KotlinDistanceCalActivity.showProgress = false

        super.onDestroy()
        mapFragment?.onDestroy()

    }

    // Pairs with the register call in onResume. removeAllStickyEvents clears every sticky event on
    // the default bus, not only this fragment's types, so a delivered event is not replayed on the
    // next resume.
    override fun onPause() {

        EventBus.getDefault().unregister(this) //Unregister
        EventBus.getDefault().removeAllStickyEvents()
        // mapFragment is the child map fragment found in onViewCreated; pause, resume, low-memory,
        // save-state and destroy are each forwarded to it by hand.
        mapFragment?.onPause()
        super.onPause()



    }
    override fun onLowMemory() {
        super.onLowMemory()
        mapFragment?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.mapFragment?.onSaveInstanceState(outState)
    }


    // Handles only code 99. A grant re-checks the permission before calling enableMyLocation. An
    // empty grantResults array, which the platform returns for an interrupted request, is treated
    // as a denial.
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != permissionRequestCode) {
            return
        }
        if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {

            // Enable the my location layer if the permission has been granted.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=    PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            try{
                enableMyLocation()
            }catch (e:Exception){

            }
        } else {
            Toast.makeText(requireActivity(), "permission denied", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering delivers the latest sticky DistCalModel and MapTypeDistModel at once, on
        // the main thread.
        EventBus.getDefault().register(this)
        mapFragment?.onResume()

    }
    // Before area_done is pressed, a tap only bounces that button and shows a hint. After that,
    // each tap adds a pin: the first tap leaves one point and no line, and from the second tap on,
    // the whole polyline and the length are redrawn.
    override fun onMapClick(latLng: LatLng?) {

        if( !minimumWarningShown) {
            areaDoneBtn?.startAnimation(markerBounceAnimation)
            Toast.makeText(activity, "First click on location marker", Toast.LENGTH_LONG).show()
            return
        }
        try {

            if (latLng != null) {

                addMarker(latLng)
                if(points.size>1){
                    drawRouteWithDistance()
                }
            }

        }catch (e:Exception){


        }

    }

    private fun addMarker(latLng: LatLng) {
        try {
            if (!::mGoogleMap.isInitialized) return
            cancelBtn?.visibility = View.VISIBLE
            val markerOpts = MarkerOptions()
            markerOpts.position(latLng)
            // Draggable so a point can be moved; onMarkerDrag finds its slot in points through
            // markerIndex.
            markerOpts.draggable(true)
            markerOpts.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_pin))
            markerOpts.title("Marker")
            val marker = mGoogleMap.addMarker(markerOpts)
            points.add(latLng)

            // indexOf returns the first equal entry, so the stored index is the new slot unless
            // the exact same position is already in points.
            markerIndex[marker] = points.indexOf(latLng)

        }catch (e:Exception){


        }
    }

    // Updates the vertex on every drag step; the line and the label are refreshed only in
    // onMarkerDragEnd.
    override fun onMarkerDrag(marker: Marker) {
        try {
            // A marker missing from markerIndex makes !! throw, and the catch ignores the drag.
            val index = markerIndex[marker]!!
            points[index] = marker.position
        }catch (e:Exception){}
    }

    override fun onMarkerDragStart(marker: Marker) {

    }

    // While routePolyline is still null, a drag only changes points. Otherwise the existing line
    // gets the current points, and the length and label are recomputed with the same format as in
    // drawRouteWithDistance.
    override fun onMarkerDragEnd(marker: Marker) {
        try{
            val polyline = routePolyline
            if (polyline != null) {
                polyline.setPoints(points)
                distance = SphericalUtil.computeLength(points)
                val df = DecimalFormat("##.###")
                distanceText?.text = "Distance: ${df.format(distance)} m"

            }
        }catch (e:Exception){}

    }

    // Opened by the save button and by a DistCalModel event with isDistCalProgress set. The name
    // needs at least two characters: "A" is refused with a toast and focus, while "AB" is
    // accepted. On acceptance the route is stored only when points is non-empty and viewModel
    // exists, and in every accepted case the measurement is reset and the dialog closed.
    fun showSaveDialog() {
        try {
            val saveDialogBuilder = AlertDialog.Builder(requireActivity())
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.save_measure_data, null)
            saveDialogBuilder.setView(dialogView)
            val edtName = dialogView.findViewById<EditText>(R.id.edtNameMeasure)
            val btnSave = dialogView.findViewById<Button>(R.id.btnSaveMeasure)
            val alertDialog = saveDialogBuilder.create()
            alertDialog.show()
            saveDialog = alertDialog
            btnSave.setOnClickListener(View.OnClickListener { _ ->
                try {
                    if (edtName.getText().toString().length <= 1) {
                        edtName.requestFocus()
                        Toast.makeText(getActivity(), "Enter Name to Save Measure", Toast.LENGTH_SHORT).show()
                    } else {
                        if (points.size > 0) {
                            try {
                                // toList takes a copy before resetMeasurement below clears points.
                                val markers = points.toList()
                                val name = edtName.text.toString()
                                // The label text, such as "Distance: 152.346 m", is what gets
                                // stored, not the numeric distance; drawSavedRoute shows the
                                // string it is given without reformatting it.
                                val distance = distanceText?.text.toString()
                                val model = DistanceCalHistory(name, distance, markers, 0)
                                if (viewModel != null) {
                                    try {
                                        // The model is handed to InsertDistanceTask with only a
                                        // weak reference to the DAO.
                                        InsertDistanceTask(WeakReference(viewModel!!.dao))
                                            .execute(model)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                        resetMeasurement()
                        saveDialog?.dismiss()
                    }
                } catch (e: Exception) {
                }
            })
        } catch (e: Exception) {
        }
    }

    // The views and the location clients are bound before getMapAsync, because onMapReady calls
    // enableMyLocation, which reads mLocationManager and mFusedLocationClient.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        areaDoneBtn = view.findViewById(R.id.area_done)
        currentLocationBtn = view.findViewById(R.id.current)
        measureUnitsBtn = view.findViewById(R.id.measure_units)
        saveBtn = view.findViewById(R.id.save)
        cancelBtn = view.findViewById(R.id.cancel)
        deleteMarkerBtn = view.findViewById(R.id.delete)
        autoCompletePlaces = view.findViewById(R.id.linear_layout_autocomplete_places)
        distanceText = view.findViewById(R.id.textView)
        textSearchLocation = view.findViewById(R.id.txt_place_search)

        searchLocationBtn = view.findViewById(R.id.location_search)



        this.prefs = activity?.getSharedPreferences("MAP_TYPE_PREFS_NAME", Context.MODE_PRIVATE)
        markerBounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_marker)
        // A fresh list for each new view, so vertices from an earlier view are not carried over.
        points = ArrayList<LatLng>()
        try {
            if (isAdded) {

                this.mLocationManager =
                    activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

                // ViewModelProvider(this) scopes the view model to this fragment; showSaveDialog
                // uses its dao.
                viewModel = ViewModelProvider(
                    this
                ).get(
                    TrackerViewModel::class.java
                )

            } else {
                Log.d(TAG, "not added")
            }
        } catch (e: Exception) {
        }
        try {
            // Looks up the child map fragment only if it has not been found yet; getMapAsync calls
            // onMapReady once the map is ready.
            if(this.mapFragment==null)
            this.mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            this.mapFragment?.getMapAsync(this)
        } catch (e: Exception) {
        }

        Log.d("_frags", "size " + childFragmentManager.fragments.size)

        // Reacts to PROVIDERS_CHANGED_ACTION broadcasts. The GPS dialog opens only on a change
        // from enabled to disabled, after which gpsEnabled takes the current state. Example: the
        // states on, off, off open one dialog, and off, on, off open it again.
        this.gpsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG, "onRecive")

                if (intent.action!! == LocationManager.PROVIDERS_CHANGED_ACTION) {

                    try {
                        mLocationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)?.let {

                            if (!it) {
                                Log.d(TAG, "disable")
                                if(gpsEnabled) {

                                    showGpsDialog()
                                }
                            }
                            gpsEnabled = it


                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        context?.registerReceiver(
            gpsReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )

        // The result widgets start hidden and appear once a route is drawn or a stored route is
        // shown.
        cancelBtn?.visibility= View.GONE
        saveBtn?.visibility= View.GONE
        autoCompletePlaces?.visibility= View.GONE
        distanceText?.visibility= View.GONE
        deleteMarkerBtn?.visibility= View.GONE


        //Initialize Buttons
        cancelBtn?.setOnClickListener(this)
        deleteMarkerBtn?.setOnClickListener(this)
        saveBtn?.setOnClickListener(this)
        measureUnitsBtn?.setOnClickListener(this)
        saveBtn?.setOnClickListener(this)
        currentLocationBtn?.setOnClickListener(this)
        areaDoneBtn?.setOnClickListener(this)
        searchLocationBtn?.setOnClickListener(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.content_maps, container, false)
    }

    // Click handler for the GPS dialog's two buttons, chosen by mode. INITIAL_VALUE opens the
    // system location settings and closes the dialog, INITIAL_VALUE+1 only closes it, and any
    // other mode throws NullPointerException.
    class GpsDialogClickListener(
        private val mode: Int,
        private val target: DistanceMapFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                INITIAL_VALUE -> {
                    try {
                        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        target.startActivity(callGPSSettingIntent)
                        target.gpsDialog?.dismiss()

                    } catch (e: java.lang.Exception) {
                    }
                }
                INITIAL_VALUE+1 -> {
                    target.gpsDialog?.dismiss()
                }
                else -> throw NullPointerException()
            }
        }

    }

    companion object {
        /**
         * Base code for the two-button dialog listeners; their dismiss button always gets
         * INITIAL_VALUE+1.
         */
        const val INITIAL_VALUE = 0

        private val TAG = "_distance"

        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"



    }

    // Sticky main-thread subscriber, delivered as soon as onResume registers if such an event was
    // posted earlier. A true isDistCalProgress opens the save dialog for the current points, and a
    // false one draws the route held in model.distanceCalHistory.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun viewCalculatedArea(model: DistCalModel) {

        Log.d("_Disthistory","eevnt")
        try {
            if (model.isDistCalProgress) {
                Log.d("_Disthistory","save")
                showSaveDialog()
            } else {
                Log.d("_Disthistory","draw ")
                val history = model.distanceCalHistory
                drawSavedRoute(history.pointList,history.length)

            }
        }catch(e:Exception){
            Log.d("_Disthistory","exception event")

        }
    }

      //Event for subscriber
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun selectMapType(model: MapTypeDistModel) {
        // Maps the same strings as onMapReady, including MAP_SATTELLITE, with normal as the
        // fallback. The choice is not written to prefs here, so onMapReady on a new view uses
        // whatever MAP_TYPE_KEY holds.
        when (model.mapTypeDist) {
            "MAP_NORMAL" -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            "MAP_HYBRID" -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            "MAP_SATTELLITE" -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            "MAP_TERRAIN" -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
            else -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        }


    }


}
