// Stand-in for Google Maps' Polyline (renderer not available here): a line on a GoogleMap; keeps its points and style.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final String id;
    private List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean geodesic;
    private boolean removed;

    public Polyline(String id, PolylineOptions options) {
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.geodesic = options.isGeodesic();
    }

    public String getId() {
        return id;
    }

    /** A copy: later changes to the list handed in or out do not move the line. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    /** Takes the line off its map; GoogleMap.clear() does this for every line. */
    public void remove() {
        removed = true;
    }

    /** Whether remove() or the map's clear() has taken this line off its map. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Polyline{" + id + ", " + points.size() + " points}";
    }
}
