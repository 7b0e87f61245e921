// Stand-in for com.mapbox.mapboxsdk.maps.Style (mapbox-android-sdk 9.2.0): the map's loaded style, keeping
// the sources, layers (in drawing order, bottom first) and images the app adds, by id. A style stops
// taking changes once the map loads another style or is destroyed.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final String styleUri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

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

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    void onDidFinishLoadingStyle() {
        fullyLoaded = true;
    }

    /** The map moved on to another style or was destroyed: this one is no longer used. */
    void clear() {
        fullyLoaded = false;
    }

    // Sources

    /**
     * @throws CannotAddSourceException when a source with this id is already in the style.
     */
    public void addSource(@NonNull Source source) {
        validateState("addSource");
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    @Nullable
    public Source getSource(@NonNull String id) {
        validateState("getSource");
        return sources.get(id);
    }

    /** The source with this id as the type the caller expects, or null when it is missing or of another type. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(@NonNull String sourceId) {
        try {
            return (T) getSource(sourceId);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Removes the source unless a layer of the style still reads it.
     *
     * @return whether a source was removed
     */
    public boolean removeSource(@NonNull String sourceId) {
        validateState("removeSource");
        for (Layer layer : layers) {
            if (sourceId.equals(sourceIdOf(layer))) {
                return false;
            }
        }
        return sources.remove(sourceId) != null;
    }

    @NonNull
    public List<Source> getSources() {
        validateState("getSources");
        return new ArrayList<>(sources.values());
    }

    // Layers

    /**
     * Adds the layer on top of the others.
     *
     * @throws CannotAddLayerException when a layer with this id is already in the style.
     */
    public void addLayer(@NonNull Layer layer) {
        validateState("addLayer");
        checkNewLayer(layer);
        layers.add(layer);
    }

    /**
     * @throws CannotAddLayerException when the id is taken or there is no layer {@code below}.
     */
    public void addLayerBelow(@NonNull Layer layer, @NonNull String below) {
        validateState("addLayerBelow");
        checkNewLayer(layer);
        layers.add(indexOf(below), layer);
    }

    /**
     * @throws CannotAddLayerException when the id is taken or there is no layer {@code above}.
     */
    public void addLayerAbove(@NonNull Layer layer, @NonNull String above) {
        validateState("addLayerAbove");
        checkNewLayer(layer);
        layers.add(indexOf(above) + 1, layer);
    }

    @Nullable
    public Layer getLayer(@NonNull String id) {
        validateState("getLayer");
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    /** @return whether a layer was removed */
    public boolean removeLayer(@NonNull String layerId) {
        validateState("removeLayer");
        Layer layer = getLayer(layerId);
        return layer != null && layers.remove(layer);
    }

    /** The layers in drawing order, bottom first. */
    @NonNull
    public List<Layer> getLayers() {
        validateState("getLayers");
        return new ArrayList<>(layers);
    }

    // Images

    public void addImage(@NonNull String name, @NonNull Bitmap image) {
        addImage(name, image, false);
    }

    /** An image under a name already in use replaces it. {@code sdf} marks an icon to be tinted. */
    public void addImage(@NonNull String name, @NonNull Bitmap bitmap, boolean sdf) {
        validateState("addImage");
        images.put(name, bitmap);
    }

    @Nullable
    public Bitmap getImage(@NonNull String id) {
        validateState("getImage");
        return images.get(id);
    }

    private void checkNewLayer(Layer layer) {
        if (getLayer(layer.getId()) != null) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
    }

    private int indexOf(String layerId) {
        Layer layer = getLayer(layerId);
        if (layer == null) {
            throw new CannotAddLayerException("There is no layer " + layerId);
        }
        return layers.indexOf(layer);
    }

    @Nullable
    private static String sourceIdOf(Layer layer) {
        if (layer instanceof LineLayer) {
            return ((LineLayer) layer).getSourceId();
        } else if (layer instanceof SymbolLayer) {
            return ((SymbolLayer) layer).getSourceId();
        }
        return null;
    }

    private void validateState(String methodCall) {
        if (!fullyLoaded) {
            throw new IllegalStateException("Calling " + methodCall
                    + " when this style is not loaded or the map has moved on to another style.");
        }
    }
}
