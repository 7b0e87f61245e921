// Stand-in for Google Maps' Tile (play-services-maps is not on the class path here): one image tile of a tile
// overlay, Parcelable because maps.model.delegate's tile provider proxy and stub pass it in Parcels.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Tile implements Parcelable {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByteArray(data);
    }

    public static final Creator<Tile> CREATOR = new Creator<Tile>() {
        @Override
        public Tile createFromParcel(Parcel in) {
            int width = in.readInt();
            int height = in.readInt();
            byte[] data = in.createByteArray();
            return new Tile(width, height, data);
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };
}
