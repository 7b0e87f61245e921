// Stand-in for com.mapbox.mapboxsdk.Mapbox (mapbox-android-sdk 9.2.0 is not on the class path: its renderer is native).
// Keeps the one instance the app sets up with its access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Mapbox {
    private static Mapbox instance;

    private String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The first call makes the instance; later calls keep it and replace the access token. */
    @NonNull
    public static synchronized Mapbox getInstance(@NonNull Context context, @Nullable String accessToken) {
        if (instance == null) {
            instance = new Mapbox(accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    @Nullable
    public static synchronized String getAccessToken() {
        // Before any getInstance call this throws NullPointerException, where the SDK throws
        // MapboxConfigurationException.
        return instance.accessToken;
    }
}
