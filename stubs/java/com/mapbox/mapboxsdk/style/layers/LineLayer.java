// Stand-in for com.mapbox.mapboxsdk.style.layers.LineLayer (mapbox-android-sdk 9.2.0): draws the lines of a
// source; the getters read back what was set.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.NonNull;

public class LineLayer extends Layer {
    private final String sourceId;

    public LineLayer(@NonNull String layerId, @NonNull String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    @NonNull
    public String getSourceId() {
        return sourceId;
    }


    @NonNull
    public PropertyValue<String> getLineCap() {
        return getPropertyValue("line-cap");
    }

    @NonNull
    public PropertyValue<String> getLineJoin() {
        return getPropertyValue("line-join");
    }

    @NonNull
    public PropertyValue<String> getLineColor() {
        return getPropertyValue("line-color");
    }

    @NonNull
    public PropertyValue<Float> getLineWidth() {
        return getPropertyValue("line-width");
    }
}
