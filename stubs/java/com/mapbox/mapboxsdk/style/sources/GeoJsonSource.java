// Stand-in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource (mapbox-android-sdk 9.2.0): a source holding
// GeoJSON data (com.mapbox.geojson, the real library). It keeps the data it was last given; getGeoJson() and
// getFeatures() read it back.
package com.mapbox.mapboxsdk.style.sources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.GeoJson;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.gson.GeometryGeoJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private GeoJson data;

    /** A source with no data yet. */
    public GeoJsonSource(@NonNull String id) {
        super(id);
    }

    public GeoJsonSource(@NonNull String id, @Nullable String geoJson) {
        super(id);
        setGeoJson(geoJson);
    }

    public GeoJsonSource(@NonNull String id, @Nullable FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(@NonNull String id, @Nullable Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public GeoJsonSource(@NonNull String id, @Nullable Geometry geometry) {
        super(id);
        setGeoJson(geometry);
    }

    public void setGeoJson(@Nullable Feature feature) {
        data = feature;
    }

    public void setGeoJson(@Nullable Geometry geometry) {
        data = geometry;
    }

    public void setGeoJson(@Nullable FeatureCollection featureCollection) {
        data = featureCollection;
    }

    /**
     * Takes a GeoJSON text: a FeatureCollection, a Feature or a geometry.
     *
     * @throws IllegalArgumentException when the text is not GeoJSON.
     */
    public void setGeoJson(@Nullable String json) {
        data = json == null ? null : parse(json);
    }

    /** The data last given (a Feature, FeatureCollection or Geometry), or null when there is none. */
    @Nullable
    public GeoJson getGeoJson() {
        return data;
    }

    /**
     * The data as a list of features: a collection's features, a single feature, or a geometry in a
     * feature without properties. Empty when there is no data.
     */
    @NonNull
    public List<Feature> getFeatures() {
        if (data instanceof FeatureCollection) {
            List<Feature> features = ((FeatureCollection) data).features();
            return features != null ? new ArrayList<>(features) : new ArrayList<Feature>();
        } else if (data instanceof Feature) {
            return Collections.singletonList((Feature) data);
        } else if (data instanceof Geometry) {
            return Collections.singletonList(Feature.fromGeometry((Geometry) data));
        }
        return new ArrayList<>();
    }

    private static GeoJson parse(String json) {
        String type;
        try {
            JsonElement element = JsonParser.parseString(json);
            type = element.getAsJsonObject().get("type").getAsString();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Not GeoJSON: " + json, e);
        }
        switch (type) {
            case "FeatureCollection":
                return FeatureCollection.fromJson(json);
            case "Feature":
                return Feature.fromJson(json);
            default:
                return GeometryGeoJson.fromJson(json);
        }
    }
}
