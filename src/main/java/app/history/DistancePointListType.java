/*
 * Gson type token that captures the generic type List of LatLng.
 */
package app.history;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DistancePointListType extends TypeToken<List<LatLng>> {
}
