package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcel layout is unit, distance, name, date, point count, points, startLat, startLong,
 * endLat, endLong, time, then id. The writer and the Creator must match field for field.
 */
public final class TrackerHistory implements Parcelable {
    public static final Parcelable.Creator<TrackerHistory> CREATOR = new Creator();
    public String unit;
    public String distance;
    public String name;
    public String date;
    public List<LatLng> locationList;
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
                // All eleven fields take part, the id included.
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

    /**
     * Each null field contributes 0, and 0 times 31 stays 0. With every field null and id 7, the
     * result is 7.
     */
    public int hashCode() {
        String str = this.unit;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.distance;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.name;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.date;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        List<LatLng> list = this.locationList;
        int hashCode5 = (hashCode4 + (list != null ? list.hashCode() : 0)) * 31;
        String str5 = this.startLat;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.startLong;
        int hashCode7 = (hashCode6 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.endLat;
        int hashCode8 = (hashCode7 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.endLong;
        int hashCode9 = (hashCode8 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.time;
        if (str9 != null) {
            i = str9.hashCode();
        }
        return ((hashCode9 + i) * 31) + this.id;
    }

    public String toString() {
        StringBuilder n = new StringBuilder("TrackerHistory(unit=");
        n.append(this.unit);
        n.append(", distance=");
        n.append(this.distance);
        n.append(", name=");
        n.append(this.name);
        n.append(", date=");
        n.append(this.date);
        n.append(", locationList=");
        n.append(this.locationList);
        n.append(", startLat=");
        n.append(this.startLat);
        n.append(", startLong=");
        n.append(this.startLong);
        n.append(", endLat=");
        n.append(this.endLat);
        n.append(", endLong=");
        n.append(this.endLong);
        n.append(", time=");
        n.append(this.time);
        n.append(", id=");
        n.append(this.id);
        n.append(")");
        return n.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.unit);
        parcel.writeString(this.distance);
        parcel.writeString(this.name);
        parcel.writeString(this.date);
        List<LatLng> list = this.locationList;
        // locationList must not be null when parcelling.
        int size = list.size();
        parcel.writeInt(size);
        for (LatLng point : list) {
            point.writeToParcel(parcel, 0);
        }
        // The coordinate strings and the time come after the points, not next to the other
        // strings. The reader depends on that position.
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
            int i = parcel.readInt();
            List<LatLng> locationList = new ArrayList<>(i);
            // All points must be read before the trailing strings can be reached.
            while (i != 0) {
                locationList.add(LatLng.CREATOR.createFromParcel(parcel));
                --i;
            }
            // Java evaluates arguments left to right, so these five readString calls fill
            // startLat, startLong, endLat, endLong and time in write order. Reordering the
            // parameters or the arguments shifts every value.
            return new TrackerHistory(unit, distance, name, date, locationList, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public TrackerHistory[] newArray(int i) {
            return new TrackerHistory[i];
        }
    }
}
