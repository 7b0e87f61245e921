// Stand-in for com.mapbox.mapboxsdk.style.layers.SymbolLayer (mapbox-android-sdk 9.2.0): draws an icon at the
// features of a source.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class SymbolLayer extends Layer {
    private final String sourceId;

    public SymbolLayer(@NonNull String layerId, @NonNull String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }
}
