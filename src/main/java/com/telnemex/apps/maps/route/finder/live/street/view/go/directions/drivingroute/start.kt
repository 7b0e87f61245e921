/*
 * Builds the main menu as a vertical list of ten entries and acts as the adapter's callback for
 * taps that need this screen: no network, GPS off, missing location permission and sharing. While
 * the screen is started, it also listens on the default EventBus for Remote Config results, which
 * arrive on the main thread. It opens the route finder through the adapter's ad path only when a
 * successful result arrives while the progress dialog is showing.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.location.PermissionHelper
import app.menu.callback.MenuCallback
import app.menu.ui.MenuAdapter
import app.menu.ui.MenuEntry
import app.model.event.RemoteConfigModel
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main menu: ten cards in a list, in the order MenuItemClickListener handles them.
 */
class start : AppCompatActivity(), MenuCallback {

    /**
     * Created once in onCreate. onRemoteConfig treats a showing dialog as the sign that a result
     * is awaited.
     */
    var progressDialog: ProgressDialog? = null
    var adapter: MenuAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        progressDialog = ProgressDialog(this)

        val items = listOf(
                MenuEntry(R.drawable.ic_menu_route, R.string.menu_route_finder),
                MenuEntry(R.drawable.ic_menu_traffic, R.string.menu_traffic),
                MenuEntry(R.drawable.ic_menu_tracker, R.string.menu_tracker),
                MenuEntry(R.drawable.ic_menu_area, R.string.menu_area),
                MenuEntry(R.drawable.ic_menu_distance, R.string.menu_distance),
                MenuEntry(R.drawable.ic_menu_altimeter, R.string.menu_altimeter),
                MenuEntry(R.drawable.ic_menu_isd, R.string.menu_isd),
                MenuEntry(R.drawable.ic_menu_std, R.string.menu_std),
                MenuEntry(R.drawable.ic_menu_more, R.string.menu_share),
                MenuEntry(R.drawable.ic_menu_app, R.string.menu_promoted))
        // This activity is passed twice. As the MenuCallback, it receives the adapter's calls in
        // the overrides below.
        adapter = MenuAdapter(this, items, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means that events posted while the screen
        // is stopped never reach it. By this point onCreate has already set adapter, which the !!
        // in onRemoteConfig relies on.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Answer to the Remote Config fetch started by the Route Finder card. Only that tap shows the
     * dialog, so the fetch made at launch opens nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteConfig(event: RemoteConfigModel) {
        // The check comes before dismiss, so a second result for the same tap finds the dialog
        // gone and returns without acting.
        if (progressDialog?.isShowing != true) {
            return
        }
        progressDialog?.dismiss()
        if (event.isSuccess) {
            MenuAdapter.openActivityWithAd(adapter!!, KotlinMapBoxRouteFinder::class.java, 0)
        } else {
            // The dialog is already gone at this point, so the person sees only the toast and can
            // tap the card again.
            Toast.makeText(this, R.string.route_finder_unavailable, Toast.LENGTH_LONG).show()
        }
    }

    override fun onNoNetwork(requestCode: Int) {
        Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show()
    }

    override fun onGpsDisabled(requestCode: Int) {
        // The positive button opens the system location settings, and Cancel only closes the
        // dialog. Nothing here rechecks GPS when the person comes back.
        AlertDialog.Builder(this)
                .setMessage(R.string.gps_disabled)
                .setPositiveButton(R.string.open_settings) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun onLocationPermissionMissing() {
        // Asks for fine location only, giving the helper request code 1.
        PermissionHelper.requestLocationPermission(this, 1, Manifest.permission.ACCESS_FINE_LOCATION, false)
    }

    /**
     * Entry 8: shares the app's store link.
     */
    override fun handleMenuOption() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        // The link is built from the running package name, so it follows the id the app is
        // installed under.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
        // A chooser lets the person pick the sharing app each time, with the share menu text as
        // its title.
        startActivity(Intent.createChooser(share, getString(R.string.menu_share)))
    }
}
