/*
 * Starts app-wide services once the process is created. It first decides from the active network
 * whether the device is online. Only when it is online does it pass itself and a Firebase Remote
 * Config instance to MapboxKeyProvider and start a fetch-and-activate, whose completion goes to
 * MapboxInitListener.INSTANCE. Otherwise it sets MapboxKeyProvider.isInitialized to false. In both
 * cases it then creates an AppOpenManager and registers its lifecycle callbacks.
 */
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

class MyApplication : MultiDexApplication() {


    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        val connectivityManager = this
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Starts as true but is overwritten on both branches below, so the initial value never
        // reaches the check.
        var hasInternet = true

        // From API 29 the active network's capabilities are used. A null network or null
        // capabilities makes every `== true` test false. Only cellular, Wi-Fi or Ethernet
        // transports count as online, and this checks the transport type only, not whether traffic
        // actually gets through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || capabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) == true || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            ) {
                hasInternet = true
            } else {
                hasInternet = false
            }
        } else {
            // Older devices use NetworkInfo instead; no active network gives null, which counts as
            // offline.
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            hasInternet = activeNetworkInfo?.isConnected == true
        }

        if (hasInternet) {
            MapboxKeyProvider.appContext = this
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            try {
                // A minimum fetch interval of 0 lets every fetch go to the server instead of
                // reusing cached values.
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build()
                )
                remoteConfig.fetchAndActivate().addOnCompleteListener(MapboxInitListener.INSTANCE)
            } catch (e: Exception) {
            }
            MapboxKeyProvider.remoteConfig = remoteConfig
        } else {
            // On the offline path no fetch is started and no context or config is handed to
            // MapboxKeyProvider.
            MapboxKeyProvider.isInitialized = false
            Log.d("RemoteConfigUtils", "addOnCompleteListener  no internet ")
        }
        // This runs on both the online and offline paths, after the network branch.
        appOpenManager = AppOpenManager(this).apply {
            registerLifecycleCallbacks()
        }
    }

    companion object {
        /**
         * Runs once, when the class is loaded, before any instance is created.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
