// Stand-in for Google Maps' Polyline (renderer not available here): a line on a GoogleMap; keeps its points and style.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** The lines of the map this line is on. */
    private final List<Polyline> onMap;
    private List<LatLng> points;
    /**
     * Fixed here; the library's Polyline can change its color through setColor.
     */
    private final int color;

    public Polyline(List<Polyline> onMap, PolylineOptions options) {
        this.onMap = onMap;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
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

    /** Takes the line off its map. */
    public void remove() {
        onMap.remove(this);
    }
}
