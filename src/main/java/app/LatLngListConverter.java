/*
 * Converts between a LatLng list and its JSON text with a new Gson on each call. Both directions
 * use the Type from TrackerPointListType, so a stored list reads back as LatLng elements.
 */
package app;

import app.history.TrackerPointListType;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.List;

/**
 * Stores a point list as one JSON text column and reads it back; null stays null both ways.
 */
public class LatLngListConverter {

    public static String fromList(List<LatLng> list) {
        if (list == null) {
            return null;
        }
        return new Gson().toJson(list, new TrackerPointListType().getType());
    }

    public static List<LatLng> toList(String value) {
        if (value == null) {
            return null;
        }
        return new Gson().fromJson(value, new TrackerPointListType().getType());
    }
}
