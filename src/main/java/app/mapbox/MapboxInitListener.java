package app.mapbox;

import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;

import app.model.event.RemoteConfigModel;
import j.c.b.c.k.e;
import j.c.b.c.k.j_2;

/**
 *
 * MapboxInitListener Listener for MapBox Mapkit InIt.
 * */

public final class MapboxInitListener<TResult> implements e<Boolean>{

    @Override
    public final void onComplete(j_2<Boolean> it) {
        try {
            if (MapboxKeyProvider.appContext != null) {
                String key = MapboxKeyProvider.INSTANCE.getApiKey();
                if (key.length() > 0) {
                    if (MapboxKeyProvider.appContext != null) {
                        // The application context is passed so Mapbox does not hold an Activity.
                        Context appcontext = MapboxKeyProvider.appContext.getApplicationContext();
                        if (appcontext != null) {
                            Mapbox.getInstance(appcontext, key);
                        }
                    }

                    MapboxKeyProvider.isInitialized = true;
                    c0.a.a.c.b().i(new RemoteConfigModel(key, true));
                } else {
                    MapboxKeyProvider.isInitialized = false;
                    // getApiKey is read a second time here, and the failure event carries that
                    // value.
                    c0.a.a.c.b().i(new RemoteConfigModel(MapboxKeyProvider.INSTANCE.getApiKey(), false));
                }
            } else {
                MapboxKeyProvider.isInitialized = false;
                c0.a.a.c.b().i(new RemoteConfigModel(MapboxKeyProvider.INSTANCE.getApiKey(), false));
            }

        } catch (Exception ignored) {
        }
    }

    public static final MapboxInitListener INSTANCE = new MapboxInitListener<>();

}
