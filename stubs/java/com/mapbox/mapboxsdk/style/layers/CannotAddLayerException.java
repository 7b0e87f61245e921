// Stand-in for com.mapbox.mapboxsdk.style.layers.CannotAddLayerException (mapbox-android-sdk 9.2.0): a layer
// could not be added to the style (its id is taken, or the layer it should go next to is missing).
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {

    public CannotAddLayerException(String message) {
        super(message);
    }
}
