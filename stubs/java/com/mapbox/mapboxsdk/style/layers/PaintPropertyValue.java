// Stand-in for com.mapbox.mapboxsdk.style.layers.PaintPropertyValue (mapbox-android-sdk 9.2.0): a property of
// how a layer is painted (e.g. "line-color", "line-width").
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class PaintPropertyValue<T> extends PropertyValue<T> {

    public PaintPropertyValue(@NonNull String name, T value) {
        super(name, value);
    }
}
