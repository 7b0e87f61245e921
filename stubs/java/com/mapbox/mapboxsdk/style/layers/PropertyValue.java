// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyValue (mapbox-android-sdk 9.2.0): one style property,
// its name as in the style specification (e.g. "line-color") and its value.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PropertyValue<T> {
    @NonNull
    public final String name;
    @Nullable
    public final T value;

    public PropertyValue(@NonNull String name, @Nullable T value) {
        this.name = name;
        this.value = value;
    }
}
