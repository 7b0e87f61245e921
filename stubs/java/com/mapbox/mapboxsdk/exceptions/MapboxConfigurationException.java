// Stand-in for com.mapbox.mapboxsdk.exceptions.MapboxConfigurationException (mapbox-android-sdk 9.2.0):
// thrown when the SDK is used before Mapbox.getInstance(Context, String) was called.
package com.mapbox.mapboxsdk.exceptions;

import androidx.annotation.NonNull;

public class MapboxConfigurationException extends RuntimeException {

    public MapboxConfigurationException() {
        super("Using MapView requires calling Mapbox.getInstance(Context context, String accessToken) "
                + "before inflating or creating the view.");
    }

    public MapboxConfigurationException(@NonNull String message) {
        super(message);
    }
}
