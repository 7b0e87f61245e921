// Stand-in for Google Maps' Cap (play-services-maps is not on the class path here): how a polyline's end is drawn;
// named by maps.model.delegate.PolylineDelegate.
package com.google.android.gms.maps.model;

public class Cap {
}
