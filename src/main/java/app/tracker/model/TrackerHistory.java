/*
 * Holds one recorded route: unit, distance, name, date and time as strings, the full list of
 * LatLng points, start and end coordinates kept as separate strings, and an integer id. It works
 * as a value type, with equals and hashCode over all eleven fields, and as a Parcelable whose
 * Creator reads back exactly what writeToParcel writes. The parcel puts the point count and the
 * points in the middle, after four strings and before five more, so both sides must agree on every
 * position.
 */
package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TrackerHistory implements Parcelable {
    public static final Parcelable.Creator<TrackerHistory> CREATOR = new Creator();
    public String unit;
    public String distance;
    public String name;
    public String date;
    public List<LatLng> locationList;
    /**
     * Start and end coordinates are held as text, apart from locationList; nothing in this class
     * derives them from the point list or checks that they agree.
     */
    public String startLat;
    public String startLong;
    public String endLat;
    public String endLong;
    public String time;
    public int id;

    public TrackerHistory(String unit, String distance, String name, String date, List<LatLng> locationList, String startLat, String startLong, String endLat, String endLong, String time, int id) {
        this.unit = unit;
        this.distance = distance;
        this.name = name;
        this.date = date;
        this.locationList = locationList;
        this.startLat = startLat;
        this.startLong = startLong;
        this.endLat = endLat;
        this.endLong = endLong;
        this.time = time;
        this.id = id;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TrackerHistory) {
                TrackerHistory trackerHistory = (TrackerHistory) obj;
                // Every field must match; Intrinsics.areEqual counts two nulls as equal and
                // compares locationList element by element, so a copy with one extra point is not
                // equal.
                if (Intrinsics.areEqual(this.unit, trackerHistory.unit) && Intrinsics.areEqual(this.distance, trackerHistory.distance) && Intrinsics.areEqual(this.name, trackerHistory.name) && Intrinsics.areEqual(this.date, trackerHistory.date) && Intrinsics.areEqual(this.locationList, trackerHistory.locationList) && Intrinsics.areEqual(this.startLat, trackerHistory.startLat) && Intrinsics.areEqual(this.startLong, trackerHistory.startLong) && Intrinsics.areEqual(this.endLat, trackerHistory.endLat) && Intrinsics.areEqual(this.endLong, trackerHistory.endLong) && Intrinsics.areEqual(this.time, trackerHistory.time)) {
                    if (this.id == trackerHistory.id) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String unit = this.unit;
        int timeHash = 0;
        int hashCode = (unit != null ? unit.hashCode() : 0) * 31;
        String distance = this.distance;
        int hashCode2 = (hashCode + (distance != null ? distance.hashCode() : 0)) * 31;
        String name = this.name;
        int hashCode3 = (hashCode2 + (name != null ? name.hashCode() : 0)) * 31;
        String date = this.date;
        int hashCode4 = (hashCode3 + (date != null ? date.hashCode() : 0)) * 31;
        List<LatLng> locations = this.locationList;
        // Each step multiplies the running sum by 31 before the next field is added, with null
        // counted as 0; with every field null and id 3 the result is 3.
        int hashCode5 = (hashCode4 + (locations != null ? locations.hashCode() : 0)) * 31;
        String startLat = this.startLat;
        int hashCode6 = (hashCode5 + (startLat != null ? startLat.hashCode() : 0)) * 31;
        String startLong = this.startLong;
        int hashCode7 = (hashCode6 + (startLong != null ? startLong.hashCode() : 0)) * 31;
        String endLat = this.endLat;
        int hashCode8 = (hashCode7 + (endLat != null ? endLat.hashCode() : 0)) * 31;
        String endLong = this.endLong;
        int hashCode9 = (hashCode8 + (endLong != null ? endLong.hashCode() : 0)) * 31;
        String time = this.time;
        if (time != null) {
            timeHash = time.hashCode();
        }
        return ((hashCode9 + timeHash) * 31) + this.id;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TrackerHistory(unit=");
        builder.append(this.unit);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", date=");
        builder.append(this.date);
        builder.append(", locationList=");
        builder.append(this.locationList);
        builder.append(", startLat=");
        builder.append(this.startLat);
        builder.append(", startLong=");
        builder.append(this.startLong);
        builder.append(", endLat=");
        builder.append(this.endLat);
        builder.append(", endLong=");
        builder.append(this.endLong);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }

    /**
     * The field order here sets the parcel layout that createFromParcel depends on.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.unit);
        parcel.writeString(this.distance);
        parcel.writeString(this.name);
        parcel.writeString(this.date);
        List<LatLng> list = this.locationList;
        // locationList must be non-null here, because size() is called without a check.
        int size = list.size();
        parcel.writeInt(size);
        for (LatLng point : list) {
            point.writeToParcel(parcel, 0);
        }
        // These five strings come after the points, so the reader must finish the point loop
        // before reading them.
        parcel.writeString(this.startLat);
        parcel.writeString(this.startLong);
        parcel.writeString(this.endLat);
        parcel.writeString(this.endLong);
        parcel.writeString(this.time);
        parcel.writeInt(this.id);
    }

    public static final class Creator implements Parcelable.Creator<TrackerHistory> {
        @Override
        public TrackerHistory createFromParcel(Parcel parcel) {
            String unit = parcel.readString();
            String distance = parcel.readString();
            String name = parcel.readString();
            String date = parcel.readString();
            int count = parcel.readInt();
            // count presizes the list and drives the loop; a zero count gives an empty, non-null
            // list.
            List<LatLng> locationList = new ArrayList<>(count);
            while (count != 0) {
                locationList.add(LatLng.CREATOR.createFromParcel(parcel));
                --count;
            }
            // Java evaluates arguments left to right, so the five readString calls fill startLat,
            // startLong, endLat, endLong and time in write order, and readInt takes the id last.
            return new TrackerHistory(unit, distance, name, date, locationList, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public TrackerHistory[] newArray(int size) {
            return new TrackerHistory[size];
        }
    }
}
