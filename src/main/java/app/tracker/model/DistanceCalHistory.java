package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The parcel holds distName, distLength, the point count, the points, then id. The reader must
 * consume them in this same order.
 */
public final class DistanceCalHistory implements Parcelable {
    public static final Parcelable.Creator<DistanceCalHistory> CREATOR = new Creator();
    public String distName;
    public String distLength;
    public List<LatLng> distPointList;
    public int id;

    public DistanceCalHistory(String distName, String distLength, List<LatLng> distPointList, int id) {
        this.distName = distName;
        this.distLength = distLength;
        this.distPointList = distPointList;
        this.id = id;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DistanceCalHistory) {
                DistanceCalHistory distanceCalHistory = (DistanceCalHistory) obj;
                // The id is compared as well, so rows that differ only by id are unequal.
                if (x.f.b.c.a(this.distName, distanceCalHistory.distName) && x.f.b.c.a(this.distLength, distanceCalHistory.distLength) && x.f.b.c.a(this.distPointList, distanceCalHistory.distPointList)) {
                    if (this.id == distanceCalHistory.id) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A null string adds 0, but an empty list adds 1 (List.hashCode). With both strings null, an
     * empty list and id 2, the result is ((0+1)*31)+2 = 33.
     */
    public int hashCode() {
        String str = this.distName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.distLength;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<LatLng> list = this.distPointList;
        if (list != null) {
            i = list.hashCode();
        }
        return ((hashCode2 + i) * 31) + this.id;
    }

    public String toString() {
        StringBuilder n = j.b.a.a.a.n("DistanceCalHistory(distName=");
        n.append(this.distName);
        n.append(", distLength=");
        n.append(this.distLength);
        n.append(", distPointList=");
        n.append(this.distPointList);
        n.append(", id=");
        n.append(this.id);
        n.append(")");
        return n.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.distName);
        parcel.writeString(this.distLength);
        List<LatLng> list = this.distPointList;
        // distPointList must not be null when parcelling.
        int size = list.size();
        // The count goes before the points so the reader knows how many LatLng values to read.
        parcel.writeInt(size);
        for (LatLng point : list) {
            point.writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.id);
    }

    public static final class Creator implements Parcelable.Creator<DistanceCalHistory> {
        @Override
        public DistanceCalHistory createFromParcel(Parcel parcel) {
            String distName = parcel.readString();
            String distLength = parcel.readString();
            int i = parcel.readInt();
            // A count of 0 yields an empty list, and a negative count throws from the ArrayList
            // constructor.
            List<LatLng> distPointList = new ArrayList<>(i);
            while (i != 0) {
                distPointList.add(LatLng.CREATOR.createFromParcel(parcel));
                --i;
            }
            // The id is read last, only after every point has been consumed.
            return new DistanceCalHistory(distName, distLength, distPointList, parcel.readInt());
        }

        @Override
        public DistanceCalHistory[] newArray(int i) {
            return new DistanceCalHistory[i];
        }
    }
}
