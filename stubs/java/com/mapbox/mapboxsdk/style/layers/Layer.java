// Stand-in for com.mapbox.mapboxsdk.style.layers.Layer (mapbox-android-sdk 9.2.0): a style layer with an id,
// keeping the properties set on it by name.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** A later value for the same property name replaces the earlier one. */
    public void setProperties(@NonNull PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            // Properties are only stored by name in this stub, while the real Layer passes each
            // one to the native map.
            this.properties.put(property.name, property);
        }
    }
}
