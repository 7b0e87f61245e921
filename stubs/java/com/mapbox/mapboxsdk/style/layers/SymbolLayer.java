// Stand-in for com.mapbox.mapboxsdk.style.layers.SymbolLayer (mapbox-android-sdk 9.2.0): draws an icon at the
// features of a source; the getters read back what was set.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class SymbolLayer extends Layer {
    private final String sourceId;

    public SymbolLayer(@NonNull String layerId, @NonNull String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    @NonNull
    public String getSourceId() {
        return sourceId;
    }


    @NonNull
    public PropertyValue<String> getIconImage() {
        return getPropertyValue("icon-image");
    }

    @NonNull
    public PropertyValue<Float> getIconSize() {
        return getPropertyValue("icon-size");
    }

    @NonNull
    public PropertyValue<Boolean> getIconAllowOverlap() {
        return getPropertyValue("icon-allow-overlap");
    }

    @NonNull
    public PropertyValue<Boolean> getIconIgnorePlacement() {
        return getPropertyValue("icon-ignore-placement");
    }

    @NonNull
    public PropertyValue<Float[]> getIconOffset() {
        return getPropertyValue("icon-offset");
    }
}
