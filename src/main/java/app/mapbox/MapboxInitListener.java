/*
 * Runs when the remote config fetch task completes: it reads the Mapbox key through
 * MapboxKeyProvider, sets up Mapbox with it when the key is non-empty and an app context is
 * stored, then records the result in MapboxKeyProvider.isInitialized and posts it as a sticky
 * RemoteConfigModel. Success is judged by the key that remote config holds now, not by the task's
 * Boolean result. MapboxKeyProvider.remoteConfig must be assigned before this runs for a key to be
 * read.
 */
package app.mapbox;

import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;

import app.model.event.RemoteConfigModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Sets up Mapbox with the key once the Remote Config fetch completes, and posts the outcome.
 * */

public final class MapboxInitListener implements OnCompleteListener<Boolean>{

    @Override
    public final void onComplete(Task<Boolean> task) {
        try {
            // With no stored context the outcome is reported as failure, even if remote config
            // already holds a key.
            if (MapboxKeyProvider.appContext != null) {
                String key = MapboxKeyProvider.INSTANCE.getApiKey();
                // An empty string counts as no key, while any non-empty key is reported as success
                // even when the context checks below skip the Mapbox call.
                if (key.length() > 0) {
                    if (MapboxKeyProvider.appContext != null) {
                        Context applicationContext = MapboxKeyProvider.appContext.getApplicationContext();
                        if (applicationContext != null) {
                            Mapbox.getInstance(applicationContext, key);
                        }
                    }

                    MapboxKeyProvider.isInitialized = true;
                    // postSticky keeps this event, so subscribers that register later still
                    // receive the latest outcome.
                    EventBus.getDefault().postSticky(new RemoteConfigModel(key, true));
                } else {
                    MapboxKeyProvider.isInitialized = false;
                    EventBus.getDefault().postSticky(new RemoteConfigModel(MapboxKeyProvider.INSTANCE.getApiKey(), false));
                }
            } else {
                MapboxKeyProvider.isInitialized = false;
                EventBus.getDefault().postSticky(new RemoteConfigModel(MapboxKeyProvider.INSTANCE.getApiKey(), false));
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * One shared instance that can be passed as the fetch task's completion listener.
     */
    public static final MapboxInitListener INSTANCE = new MapboxInitListener();

}
