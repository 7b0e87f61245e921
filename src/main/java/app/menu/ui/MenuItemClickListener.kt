/*
 * Sends a tap on one menu card to the screen or action for that card's fixed position. The
 * listener keeps the adapter and the position and reads the adapter's context and callback on each
 * tap. Positions 0 to 7 first check fine location permission, then open an activity through
 * MenuAdapter's helpers or tell the callback that the permission is missing. Position 0 also needs
 * GPS and a network before it gives MapboxKeyProvider the context and a Firebase Remote Config
 * instance and starts a fetch that reports to MapboxInitListener. Position 8 is left to the
 * callback, and position 9 opens a store page.
 */
package app.menu.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.location.LocationHelper
import app.mapbox.MapboxInitListener
import app.mapbox.MapboxKeyProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.Traffic_map
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinCalreVikActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinDistanceCalActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd.IsdActivity
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd.StdActivity

/**
 * Handles a tap on the menu card at position; each position is one fixed menu entry. Only the
 * Route Finder entry casts the callback to start, for its progress dialog.
 */
class MenuItemClickListener(val adapter: MenuAdapter,
                            val position: Int) : View.OnClickListener {

    /**
     * A position outside 0 to 9 matches no branch, so the tap does nothing.
     */
    override fun onClick(v: View) {
        when (position) {
            0 // Route finder
            -> try {
                if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                    // Once MapboxKeyProvider reports it is initialized, the route finder opens at
                    // once and the GPS, network and fetch steps below are skipped.
                    if (MapboxKeyProvider.isInitialized) {
                        MenuAdapter.openActivityWithAd(adapter, KotlinMapBoxRouteFinder::class.java, 0)
                    } else {
                        // GPS is checked before the network, so with both off only onGpsDisabled
                        // is called.
                        if (LocationHelper.isGpsEnabled(adapter.context)) {
                            if (MenuAdapter.hasNetwork(adapter.context)) {
                                (adapter.callback as start).progressDialog?.apply {
                                    setMessage("Please wait...")
                                    setCancelable(true)
                                    show()
                                }

                                // The context is stored before the fetch is started.
                                MapboxKeyProvider.appContext = adapter.context
                                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

                                try {
                                    // A minimum fetch interval of zero lets this fetch go to the
                                    // server instead of reusing a recently fetched result. If
                                    // applying the settings throws, the error is ignored and the
                                    // fetch runs with the settings already in place.
                                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                                            .setMinimumFetchIntervalInSeconds(0).build()
                                    firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                                } catch (e: Exception) {
                                }

                                // fetchAndActivate runs asynchronously, and its result goes only
                                // to MapboxInitListener. The config instance is stored on the next
                                // line after the listener is registered.
                                firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(MapboxInitListener.INSTANCE)
                                MapboxKeyProvider.remoteConfig = firebaseRemoteConfig
                            } else {
                                adapter.callback.onNoNetwork(0)
                            }
                        } else {
                            adapter.callback.onGpsDisabled(2)
                        }
                    }
                } else {
                    adapter.callback.onLocationPermissionMissing()
                }
            } catch (e: Exception) {
                // Any exception from the route finder branch, including a failed cast, is printed
                // and not reported to the user.
                e.printStackTrace()
            }
            1 // Traffic map..
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                // Entries 1, 3 and 6 use openActivity, and entries 0, 2, 4, 5 and 7 use
                // openActivityWithAd. Each passes its own third argument.
                MenuAdapter.openActivity(adapter, Traffic_map::class.java, 0x01)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            2 // Location Tracker...
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivityWithAd(adapter, KotlinLocationTrackerActivity::class.java, 0x02)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            3 // Area calculator...
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivity(adapter, KotlinCalreVikActivity::class.java, 0x03)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            4 // Distance Calculator...
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivityWithAd(adapter, KotlinDistanceCalActivity::class.java, 0x04)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            5 // Altitude Calculator..
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivityWithAd(adapter, ActivityAltimeter::class.java, 0x05)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            6 // ISD Codes...
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivity(adapter, IsdActivity::class.java, 0x07)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            7 // STD Codes...
            -> if (LocationHelper.hasFineLocationPermission(adapter.context)) {
                MenuAdapter.openActivityWithAd(adapter, StdActivity::class.java, 0x08)
            } else {
                adapter.callback.onLocationPermissionMissing()
            }
            // No permission is checked here, and the callback decides what happens.
            8 -> adapter.callback.handleMenuOption()
            9 // Promoted app on the Play Store..
            -> try {
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoted.app"))
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the adapter's context is
                // not an activity.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                adapter.context.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // On ActivityNotFoundException the same link is tried again without the flag. This
                // call is not wrapped in a try, so a second failure leaves onClick as an
                // exception.
                adapter.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoted.app")))
            }

        }

    }
}
