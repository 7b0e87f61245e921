// Stand-in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource (mapbox-android-sdk 9.2.0): a source holding
// GeoJSON data (com.mapbox.geojson, the real library). It keeps the data it was last given; getGeoJson()
// reads it back.
package com.mapbox.mapboxsdk.style.sources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.GeoJson;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.gson.GeometryGeoJson;

public class GeoJsonSource extends Source {
    private GeoJson data;

    /** A source with no data yet. */
    public GeoJsonSource(@NonNull String id) {
        super(id);
    }

    /** Takes the GeoJSON text of a geometry, as the app gives it. */
    public GeoJsonSource(@NonNull String id, @NonNull String geoJson) {
        super(id);
        // The text is parsed only as a geometry in this stub, while the real source takes any
        // GeoJSON text.
        data = GeometryGeoJson.fromJson(geoJson);
    }

    public GeoJsonSource(@NonNull String id, @NonNull FeatureCollection features) {
        super(id);
        data = features;
    }

    public void setGeoJson(@NonNull Geometry geometry) {
        data = geometry;
    }

    /** The data last given (a FeatureCollection or Geometry), or null when there is none. */
    @Nullable
    public GeoJson getGeoJson() {
        return data;
    }
}
