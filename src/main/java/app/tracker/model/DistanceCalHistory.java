/*
 * Holds a saved record of a name, a length string, a list of map points and an integer id, and
 * acts both as a value type and as a Parcelable. equals and hashCode cover the same four fields,
 * so records that differ only in the length text count as different keys. The nested Creator is
 * the reading side of writeToParcel and rebuilds the record field by field.
 */
package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcel holds name, length, the point count, the points, then id. The reader must
 * consume them in this same order.
 */
public final class DistanceCalHistory implements Parcelable {
    public static final Parcelable.Creator<DistanceCalHistory> CREATOR = new Creator();
    public String name;
    public String length;
    public List<LatLng> pointList;
    public int id;

    public DistanceCalHistory(String name, String length, List<LatLng> pointList, int id) {
        this.name = name;
        this.length = length;
        this.pointList = pointList;
        this.id = id;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DistanceCalHistory) {
                DistanceCalHistory distanceCalHistory = (DistanceCalHistory) obj;
                // All four fields must match; Intrinsics.areEqual counts two nulls as equal, and
                // the point lists compare element by element.
                if (Intrinsics.areEqual(this.name, distanceCalHistory.name) && Intrinsics.areEqual(this.length, distanceCalHistory.length) && Intrinsics.areEqual(this.pointList, distanceCalHistory.pointList)) {
                    if (this.id == distanceCalHistory.id) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = this.name;
        int pointsHash = 0;
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String length = this.length;
        int hashCode2 = (hashCode + (length != null ? length.hashCode() : 0)) * 31;
        List<LatLng> points = this.pointList;
        if (points != null) {
            pointsHash = points.hashCode();
        }
        // Null fields add 0: with name, length and pointList all null and id 7 the result is 7, so
        // an empty record hashes to its id alone.
        return ((hashCode2 + pointsHash) * 31) + this.id;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("DistanceCalHistory(name=");
        builder.append(this.name);
        builder.append(", length=");
        builder.append(this.length);
        builder.append(", pointList=");
        builder.append(this.pointList);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.length);
        List<LatLng> list = this.pointList;
        // pointList must not be null when parcelling.
        int size = list.size();
        parcel.writeInt(size);
        for (LatLng point : list) {
            // Points are written with flags 0, the form that LatLng.CREATOR reads back in the
            // Creator.
            point.writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.id);
    }

    public static final class Creator implements Parcelable.Creator<DistanceCalHistory> {
        @Override
        public DistanceCalHistory createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            String length = parcel.readString();
            int count = parcel.readInt();
            // The count read here must be the size written above; it presizes the list and drives
            // the loop, and a zero count gives an empty list.
            List<LatLng> pointList = new ArrayList<>(count);
            while (count != 0) {
                pointList.add(LatLng.CREATOR.createFromParcel(parcel));
                --count;
            }
            // id is passed last and read after all points, matching the write order.
            return new DistanceCalHistory(name, length, pointList, parcel.readInt());
        }

        @Override
        public DistanceCalHistory[] newArray(int size) {
            return new DistanceCalHistory[size];
        }
    }
}
