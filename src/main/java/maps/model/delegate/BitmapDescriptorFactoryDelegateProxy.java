package maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

/**
 * The codes are fromResource 1, fromPath 2, fromFile 3, defaultMarker() 4, defaultMarker(float) 5,
 * fromBitmap 6 and fromAsset 7.
 */
public final class BitmapDescriptorFactoryDelegateProxy extends RemoteProxy implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final j.c.b.c.e.b fromAsset(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        return j.b.a.a.a.s(transactWithReply(7, obtainParcel));
    }

    @Override // com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate
    public final j.c.b.c.e.b defaultMarker(float f) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        return j.b.a.a.a.s(transactWithReply(5, obtainParcel));
    }

    @Override
    public final j.c.b.c.e.b fromFile(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        return j.b.a.a.a.s(transactWithReply(3, obtainParcel));
    }

    /**
     * The two defaultMarker overloads differ only by code: 4 with no argument, 5 with one float.
     * The Parcel carries no signature.
     */
    @Override // com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate
    public final j.c.b.c.e.b defaultMarker() {
        return j.b.a.a.a.s(transactWithReply(4, obtainParcel()));
    }

    @Override
    public final j.c.b.c.e.b fromResource(int i) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        return j.b.a.a.a.s(transactWithReply(1, obtainParcel));
    }

    @Override
    public final j.c.b.c.e.b fromBitmap(Bitmap bitmap) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, bitmap);
        return j.b.a.a.a.s(transactWithReply(6, obtainParcel));
    }

    /**
     * fromPath, fromFile and fromAsset send the same single string and are told apart only by
     * codes 2, 3 and 7.
     */
    @Override
    public final j.c.b.c.e.b fromPath(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        return j.b.a.a.a.s(transactWithReply(2, obtainParcel));
    }
}
