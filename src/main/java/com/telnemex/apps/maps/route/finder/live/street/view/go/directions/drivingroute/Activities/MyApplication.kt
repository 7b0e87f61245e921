package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.mapbox.MapboxInitListener
import app.mapbox.MapboxKeyProvider
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.openApp.AppOpenManager

/**
 * Application entry point. Remote config is fetched only when a network is up at launch. The
 * app-open manager is registered either way.
 */
class MyApplication : MultiDexApplication() {


    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        val itm = this
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var MyHasInternax = true

        // On Q and above, the app counts as online only if the active network has a cellular,
        // Wi-Fi or ethernet transport. Null capabilities count as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nw = itm.getNetworkCapabilities(itm.activeNetwork)
            if (nw?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || nw?.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) == true || nw?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            ) {
                MyHasInternax = true
            } else {
                MyHasInternax = false
            }
        } else {
            val Myactivenetwork: NetworkInfo? = itm.activeNetworkInfo
            MyHasInternax = Myactivenetwork?.isConnected == true
        }

        // When offline, remote config is never fetched, and MapboxKeyProvider is marked
        // uninitialized instead.
        if (MyHasInternax) {
            MapboxKeyProvider.appContext = this
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            try {
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build()
                )
                remoteConfig.fetchAndActivate().addOnCompleteListener(MapboxInitListener.INSTANCE)
            } catch (e: Exception) {
            }
            // Assigned even if the setup above threw.
            MapboxKeyProvider.remoteConfig = remoteConfig
        } else {
            MapboxKeyProvider.isInitialized = false
            Log.d("RemoteConfigUtils", "addOnCompleteListener  no internet ")
        }
        appOpenManager = AppOpenManager(this).apply {
            registerLifecycleCallbacks()
        }
    }

    companion object {
        /**
         * Runs once, when this class is first loaded.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
