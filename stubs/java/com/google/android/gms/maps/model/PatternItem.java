// Stand-in for Google Maps' PatternItem (play-services-maps is not on the class path here): one element of a stroke
// pattern (a dash or a gap of a length in pixels, or a dot), Parcelable because the maps.model.delegate proxies send
// lists of them.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PatternItem implements Parcelable {
    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        if (length == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeFloat(length);
        }
    }

    public static final Creator<PatternItem> CREATOR = new Creator<PatternItem>() {
        @Override
        public PatternItem createFromParcel(Parcel in) {
            int type = in.readInt();
            Float length = in.readInt() != 0 ? in.readFloat() : null;
            return new PatternItem(type, length);
        }

        @Override
        public PatternItem[] newArray(int size) {
            return new PatternItem[size];
        }
    };
}
