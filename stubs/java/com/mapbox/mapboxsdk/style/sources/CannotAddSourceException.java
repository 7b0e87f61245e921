// Stand-in for com.mapbox.mapboxsdk.style.sources.CannotAddSourceException (mapbox-android-sdk 9.2.0): a source
// could not be added to the style because its id is taken.
package com.mapbox.mapboxsdk.style.sources;

public class CannotAddSourceException extends RuntimeException {

    public CannotAddSourceException(String message) {
        super(message);
    }
}
