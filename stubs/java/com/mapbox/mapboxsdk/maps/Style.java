// Stand-in for com.mapbox.mapboxsdk.maps.Style (mapbox-android-sdk 9.2.0): the map's loaded style, keeping
// the sources, layers (in drawing order, bottom first) and images the app adds, by id.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Style {
    private final String styleUri;
    private final Map<String, Source> sources = new HashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    Style(@NonNull String styleUri) {
        this.styleUri = styleUri;
    }

    /** Called back once the style asked for with MapboxMap.setStyle or getStyle has loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    @NonNull
    public String getUri() {
        return styleUri;
    }

    // Sources

    public void addSource(@NonNull Source source) {
        // A source whose id is already in use replaces the old one in this stub, while the real
        // Style throws CannotAddSourceException.
        sources.put(source.getId(), source);
    }

    @Nullable
    public Source getSource(@NonNull String id) {
        return sources.get(id);
    }

    /** @return whether a source was removed */
    public boolean removeSource(@NonNull String sourceId) {
        return sources.remove(sourceId) != null;
    }

    // Layers

    /** Adds the layer on top of the others. */
    public void addLayer(@NonNull Layer layer) {
        layers.put(layer.getId(), layer);
    }

    @Nullable
    public Layer getLayer(@NonNull String id) {
        return layers.get(id);
    }

    /** @return whether a layer was removed */
    public boolean removeLayer(@NonNull String layerId) {
        return layers.remove(layerId) != null;
    }

    // Images

    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        addImage(name, image, false);
    }

    /** An image under a name already in use replaces it. {@code sdf} marks an icon to be tinted. */
    public void addImage(@NonNull String name, @NonNull Bitmap bitmap, boolean sdf) {
        // The sdf flag is ignored and only the bitmap is kept, while the real Style registers the
        // image as SDF so that it can be tinted.
        images.put(name, bitmap);
    }

    @Nullable
    public Bitmap getImage(@NonNull String id) {
        return images.get(id);
    }
}
