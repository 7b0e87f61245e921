package app.mapbox;

import android.content.Context;
import android.util.Log;

import j.c.e.t.f;
import j.c.e.t.l.l;
import j.c.e.t.l.m;

import java.util.Set;

import org.json.JSONException;

/**
 *
 * MapboxKeyProvider holds the Mapbox init state and reads the key from remote config.
 * */

public final class MapboxKeyProvider {

    public static Context appContext;
    public static f remoteConfig;
    public static boolean isInitialized;
    public static final MapboxKeyProvider INSTANCE = new MapboxKeyProvider();

    /**
     * remoteConfig must be set before this call, since it is dereferenced unchecked. Activated
     * values win over defaults; if neither has the key, the empty string is returned, which
     * MapboxInitListener treats as failure.
     */
    public final String getApiKey() {
        f config = remoteConfig;
        String defaultValue = null;
        m handler = config.g;
        // Activated remote values first
        j.c.e.t.l.f activated = m.a(handler.c);
        String value;
        if (activated != null) {
            try {
                // A read error is treated like a missing key, so the defaults are tried next.
                value = activated.b.getString("mapbox_api_key");
            } catch (JSONException e) {
                value = null;
            }
        } else {
            value = null;
        }
        if (value != null) {
            j.c.e.t.l.f container = m.a(handler.c);
            if (container != null) {
                Set<j.c.b.c.d.n.b<String, j.c.e.t.l.f>> listeners;
                listeners = handler.a;
                // The set's own lock is held while iterating; code changing it elsewhere must take
                // the same lock.
                synchronized (listeners) {
                    for (j.c.b.c.d.n.b<String, j.c.e.t.l.f> listener : handler.a) {
                        // Tasks go out only when the activated value is used, each getting the key
                        // name and the activated container.
                        handler.b.execute(new l(listener, "mapbox_api_key", container));
                    }
                }
            }
        } else {
            // Fall back to the default values
            j.c.e.t.l.f defaults = m.a(handler.d);
            if (defaults != null) {
                try {
                    defaultValue = defaults.b.getString("mapbox_api_key");
                } catch (JSONException e) {}
            }
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                Log.w("FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                        "mapbox_api_key"));
                value = "";
            }
        }
        return value;
    }
}
