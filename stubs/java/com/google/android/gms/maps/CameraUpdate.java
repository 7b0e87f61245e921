// Stand-in for Google Maps' CameraUpdate (renderer not available here): a change of camera, applied by
// GoogleMap.moveCamera / animateCamera to the map's current camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition applyTo(CameraPosition current);
}
