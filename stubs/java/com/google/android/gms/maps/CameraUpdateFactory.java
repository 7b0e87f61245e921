// Stand-in for Google Maps' CameraUpdateFactory (renderer not available here): builds the camera changes the code asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres the camera on latLng and keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        // Works before any map exists; the library's factory throws until Maps is initialized, for
        // example by a map becoming ready.
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres the camera on latLng at the given zoom and keeps tilt and bearing. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        // The area and ISD pages can pass the null of a failed geocoder lookup; it fails here, in their try.
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        };
    }
}
