// Stand-in for com.mapbox.mapboxsdk.Mapbox (mapbox-android-sdk 9.2.0 is not on the class path: its renderer is native).
// Keeps the one instance the app sets up with its access token; MapView needs it before it can be made.
package com.mapbox.mapboxsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException;

public final class Mapbox {
    private static Mapbox instance;

    private final Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    /**
     * The first call makes the instance with the application context; later calls keep it and
     * replace the access token.
     */
    @NonNull
    public static synchronized Mapbox getInstance(@NonNull Context context, @Nullable String accessToken) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new Mapbox(appContext != null ? appContext : context, accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    @Nullable
    public static synchronized String getAccessToken() {
        validateMapbox();
        return instance.accessToken;
    }

    @NonNull
    public static synchronized Context getApplicationContext() {
        validateMapbox();
        return instance.context;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    private static void validateMapbox() {
        if (instance == null) {
            throw new MapboxConfigurationException();
        }
    }
}
