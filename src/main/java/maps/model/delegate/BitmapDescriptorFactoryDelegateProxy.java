package maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The codes are fromResource 1, fromAsset 2, fromFile 3, defaultMarker() 4, defaultMarker(float) 5,
 * fromBitmap 6 and fromPath 7.
 */
public final class BitmapDescriptorFactoryDelegateProxy extends RemoteProxy implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromAsset(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        Parcel transactWithReply = transactWithReply(2, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override // com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate
    public final IObjectWrapper defaultMarker(float f) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        Parcel transactWithReply = transactWithReply(5, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper fromFile(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        Parcel transactWithReply = transactWithReply(3, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    /**
     * The two defaultMarker overloads differ only by code: 4 with no argument, 5 with one float.
     * The Parcel carries no signature.
     */
    @Override // com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate
    public final IObjectWrapper defaultMarker() {
        Parcel transactWithReply = transactWithReply(4, obtainParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper fromResource(int i) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        Parcel transactWithReply = transactWithReply(1, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, bitmap);
        Parcel transactWithReply = transactWithReply(6, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    /**
     * fromPath, fromFile and fromAsset send the same single string and are told apart only by
     * codes 7, 3 and 2.
     */
    @Override
    public final IObjectWrapper fromPath(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        Parcel transactWithReply = transactWithReply(7, obtainParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }
}
