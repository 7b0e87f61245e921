// Stand-in for Google Maps' Marker (renderer not available here): a marker on a GoogleMap; keeps what it was added
// with and what the code or a drag changes later.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    /**
     * Fixed here; the library's Marker can change its title through setTitle.
     */
    private final String title;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
