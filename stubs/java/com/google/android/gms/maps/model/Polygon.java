// Stand-in for Google Maps' Polygon (renderer not available here): an area on a GoogleMap; keeps its outline.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    /** The areas of the map this area is on. */
    private final List<Polygon> onMap;
    private List<LatLng> points;

    public Polygon(List<Polygon> onMap, PolygonOptions options) {
        this.onMap = onMap;
        this.points = new ArrayList<>(options.getPoints());
    }

    /** A copy: later changes to the list handed in or out do not move the outline. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** Takes the area off its map. */
    public void remove() {
        onMap.remove(this);
    }
}
