// Stand-in for Google Maps' PatternItem (play-services-maps is not on the class path here): one element of a stroke
// pattern (a dash or a gap of a length in pixels, or a dot), Parcelable because the maps.model.delegate proxies send
// lists of them.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PatternItem implements Parcelable {
    private static final int TYPE_DASH = 0;
    private static final int TYPE_DOT = 1;
    private static final int TYPE_GAP = 2;

    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        if (type != TYPE_DASH && type != TYPE_DOT && type != TYPE_GAP) {
            throw new IllegalArgumentException("Invalid PatternItem: type=" + type);
        }
        if (type != TYPE_DOT && (length == null || length < 0f)) {
            throw new IllegalArgumentException("Invalid PatternItem: type=" + type + " length=" + length);
        }
        this.type = type;
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatternItem)) return false;
        PatternItem other = (PatternItem) o;
        return type == other.type && (length == null ? other.length == null : length.equals(other.length));
    }

    @Override
    public int hashCode() {
        return 31 * type + (length == null ? 0 : length.hashCode());
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + type + " length=" + length + "]";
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
