/*
 * Gives the app one place to get a Mapbox location engine, so callers never choose between
 * location back ends themselves.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute;

import android.content.Context;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineProvider;

/**
 * Helpers shared by the route finder and the navigation screen.
 */
public final class RouteUtils {

    /**
     * Only static helpers live here, and the private constructor keeps the class from being
     * instantiated.
     */
    private RouteUtils() {
    }

    /**
     * The best engine the device offers: Google Play location when it is present, otherwise the
     * platform's location manager.
     */
    public static LocationEngine createLocationEngine(Context context) {
        return LocationEngineProvider.getBestLocationEngine(context);
    }
}
