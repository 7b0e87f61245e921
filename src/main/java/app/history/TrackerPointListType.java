/*
 * Gson type token for List of LatLng, the same type as DistancePointListType.
 */
package app.history;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrackerPointListType extends TypeToken<List<LatLng>> {
}
