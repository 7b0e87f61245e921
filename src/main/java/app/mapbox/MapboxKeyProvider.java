package app.mapbox;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 *
 * MapboxKeyProvider holds the Mapbox init state and reads the key from remote config.
 * */

public final class MapboxKeyProvider {

    public static Context appContext;
    public static FirebaseRemoteConfig remoteConfig;
    public static boolean isInitialized;
    public static final MapboxKeyProvider INSTANCE = new MapboxKeyProvider();

    /**
     * remoteConfig must be set before this call, since it is dereferenced unchecked. Activated
     * values win over defaults; if neither has the key, the empty string is returned, which
     * MapboxInitListener treats as failure.
     */
    public final String getApiKey() {
        return remoteConfig.getString("mapbox_api_key");
    }
}
