// Stand-in for Google Maps' Polygon (renderer not available here): an area on a GoogleMap; keeps its outline and style.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final String id;
    private List<LatLng> points;
    private final int strokeColor;
    private final float strokeWidth;
    private final int fillColor;
    private final boolean geodesic;
    private boolean removed;

    public Polygon(String id, PolygonOptions options) {
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.fillColor = options.getFillColor();
        this.geodesic = options.isGeodesic();
    }

    public String getId() {
        return id;
    }

    /** A copy: later changes to the list handed in or out do not move the outline. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    /** Takes the polygon off its map; GoogleMap.clear() does this for every polygon. */
    public void remove() {
        removed = true;
    }

    /** Whether remove() or the map's clear() has taken this polygon off its map. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Polygon{" + id + ", " + points.size() + " points}";
    }
}
