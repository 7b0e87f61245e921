// Stand-in for com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue (mapbox-android-sdk 9.2.0): a property of
// a layer's layout (placement, e.g. "icon-image", "line-cap").
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class LayoutPropertyValue<T> extends PropertyValue<T> {

    public LayoutPropertyValue(@NonNull String name, T value) {
        super(name, value);
    }
}
