/*
 * Holds a saved record of a name, an area string, a list of map points and an integer id. It has
 * value equality over all four fields and a Parcelable form for passing it between Android
 * components. writeToParcel emits the name, the area, the point count, each LatLng, then the id,
 * and the nested Creator reads them back in that same order. A change to one side must therefore
 * be mirrored on the other.
 */
package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CalreVikHistory implements Parcelable {
    public static final Parcelable.Creator<CalreVikHistory> CREATOR = new Creator();
    public String name;
    public String area;
    public List<LatLng> pointList;
    public int id;

    public CalreVikHistory(String name, String area, List<LatLng> pointList, int id) {
        this.name = name;
        this.area = area;
        this.pointList = pointList;
        this.id = id;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CalreVikHistory) {
                CalreVikHistory calreVikHistory = (CalreVikHistory) obj;
                // Intrinsics.areEqual treats two nulls as equal, so records with null names or
                // lists can still match, and lists compare element by element.
                if (Intrinsics.areEqual(this.name, calreVikHistory.name) && Intrinsics.areEqual(this.area, calreVikHistory.area) && Intrinsics.areEqual(this.pointList, calreVikHistory.pointList)) {
                    if (this.id == calreVikHistory.id) {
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
        String area = this.area;
        int hashCode2 = (hashCode + (area != null ? area.hashCode() : 0)) * 31;
        List<LatLng> points = this.pointList;
        if (points != null) {
            pointsHash = points.hashCode();
        }
        // Uses the same field order as equals and counts null as 0: name "a" (97), area and
        // pointList null, id 5 gives ((97*31)*31)*31+5 = 2889732.
        return ((hashCode2 + pointsHash) * 31) + this.id;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("CalreVikHistory(name=");
        builder.append(this.name);
        builder.append(", area=");
        builder.append(this.area);
        builder.append(", pointList=");
        builder.append(this.pointList);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.area);
        List<LatLng> list = this.pointList;
        // A null pointList throws here, because size() is called without a null check.
        int size = list.size();
        parcel.writeInt(size);
        for (LatLng point : list) {
            point.writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.id);
    }

    public static final class Creator implements Parcelable.Creator<CalreVikHistory> {
        @Override
        public CalreVikHistory createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            String area = parcel.readString();
            int count = parcel.readInt();
            // A zero count still yields an empty, non-null list, so an empty list survives the
            // round trip as empty.
            List<LatLng> pointList = new ArrayList<>(count);
            while (count != 0) {
                pointList.add(LatLng.CREATOR.createFromParcel(parcel));
                --count;
            }
            // id is read last, matching its last position in writeToParcel.
            return new CalreVikHistory(name, area, pointList, parcel.readInt());
        }

        @Override
        public CalreVikHistory[] newArray(int size) {
            return new CalreVikHistory[size];
        }
    }
}
