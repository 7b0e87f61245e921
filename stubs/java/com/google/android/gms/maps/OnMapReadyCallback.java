// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is not on the class path here): told once the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
