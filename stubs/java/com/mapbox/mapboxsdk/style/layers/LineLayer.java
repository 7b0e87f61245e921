// Stand-in for com.mapbox.mapboxsdk.style.layers.LineLayer (mapbox-android-sdk 9.2.0): draws the lines of a
// source.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class LineLayer extends Layer {
    private final String sourceId;

    public LineLayer(@NonNull String layerId, @NonNull String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }
}
