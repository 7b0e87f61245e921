// Stand-in for com.mapbox.mapboxsdk.location.modes.CameraMode (mapbox-android-sdk 9.2.0): how the camera
// follows the device's location.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {

    /** The camera does not follow the location. */
    public static final int NONE = 8;
    /** The camera keeps the location in the middle of the map. */
    public static final int TRACKING = 24;

    private CameraMode() {
    }
}
