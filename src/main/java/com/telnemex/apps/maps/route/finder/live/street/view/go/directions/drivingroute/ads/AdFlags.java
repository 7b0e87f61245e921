/*
 * Holds one process-wide switch for app-open ads. It starts false.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads;

public class AdFlags {
    public static boolean canShowAppOpen;
}
