// Stand-in for com.mapbox.mapboxsdk.location.modes.RenderMode (mapbox-android-sdk 9.2.0): how the location
// marker is drawn.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

    /** A compass arrow shows the direction the device faces. */
    public static final int COMPASS = 4;
    /** A plain dot with its accuracy circle. */
    public static final int NORMAL = 18;

    private RenderMode() {
    }
}
