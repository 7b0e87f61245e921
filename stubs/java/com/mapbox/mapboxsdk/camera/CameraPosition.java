// Stand-in for com.mapbox.mapboxsdk.camera.CameraPosition (mapbox-android-sdk 9.2.0): where the map camera
// looks. A value the builder was not given stays unset (null target, -1 for the numbers), and a camera
// update leaves that part of the current camera as it is.
package com.mapbox.mapboxsdk.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
    /** Degrees clockwise from north, or -1 when unset. */
    public final double bearing;
    /** The point at the middle of the map, or null when unset. */
    @Nullable
    public final LatLng target;
    /** Degrees away from straight down, or -1 when unset. */
    public final double tilt;
    /** Zoom level, or -1 when unset. */
    public final double zoom;

    /**
     * Package-private here; the SDK's constructor is public.
     */
    CameraPosition(@Nullable LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return (target == null ? other.target == null : target.equals(other.target))
                && zoom == other.zoom && tilt == other.tilt && bearing == other.bearing;
    }

    @Override
    public int hashCode() {
        int result = target != null ? target.hashCode() : 0;
        long bits = Double.doubleToLongBits(zoom) * 31 + Double.doubleToLongBits(tilt) * 17
                + Double.doubleToLongBits(bearing);
        return 31 * result + (int) (bits ^ (bits >>> 32));
    }

    public static final class Builder {
        private LatLng target = null;
        private double zoom = -1;
        private double tilt = -1;
        private double bearing = -1;

        @NonNull
        public Builder target(@Nullable LatLng location) {
            this.target = location;
            return this;
        }

        @NonNull
        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        @NonNull
        public Builder tilt(double tilt) {
            // Stores any value; the SDK's builder clamps tilt between its minimum and maximum
            // tilt.
            this.tilt = tilt;
            return this;
        }

        @NonNull
        public Builder bearing(double bearing) {
            // Stores the value as given; the SDK's builder wraps bearing into the range 0 up to
            // 360.
            this.bearing = bearing;
            return this;
        }

        @NonNull
        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
