// Stand-in for Google Maps' Marker (renderer not available here): a marker on a GoogleMap; keeps what it was added
// with and what the code or a drag changes later.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private LatLng position;
    private String title;
    private boolean draggable;
    private Object tag;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(String id, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position must be specified");
        }
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.draggable = options.isDraggable();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** An info window opens when a marker with a title is tapped and the tap is not consumed. */
    public void showInfoWindow() {
        if (!removed && title != null) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map; GoogleMap.clear() does this for every marker. */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    /** Whether remove() or the map's clear() has taken this marker off its map. */
    public boolean isRemoved() {
        return removed;
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + position + (title != null ? ", \"" + title + "\"" : "") + "}";
    }
}
