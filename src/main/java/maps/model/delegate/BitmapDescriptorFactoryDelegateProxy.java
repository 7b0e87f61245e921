/*
 * Forwards each bitmap descriptor call across a binder. Each method packs its argument into a
 * parcel from obtainParcel, sends it under a fixed transaction code through transactWithReply, and
 * turns the strong binder in the reply into an IObjectWrapper with
 * IObjectWrapper.Stub.asInterface. The reply parcel is handed to the caller, so each method reads
 * its result before recycling it. Argument order and codes have to match what the receiving side
 * reads for the same code.
 */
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
    public BitmapDescriptorFactoryDelegateProxy(IBinder remote) {
        // This is the same descriptor string that BitmapDescriptorFactoryDelegateStub attaches, so
        // both ends name one interface.
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromAsset(String assetName) {
        Parcel data = obtainParcel();
        data.writeString(assetName);
        Parcel reply = transactWithReply(2, data);
        // The binder is read and wrapped before the reply is recycled, because a recycled parcel
        // must not be read again.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper defaultMarker(float hue) {
        Parcel data = obtainParcel();
        // The hue is sent as a raw float, and this proxy does not check its range.
        data.writeFloat(hue);
        Parcel reply = transactWithReply(5, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper fromFile(String fileName) {
        Parcel data = obtainParcel();
        data.writeString(fileName);
        Parcel reply = transactWithReply(3, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper defaultMarker() {
        // There are no arguments, so the fresh parcel goes straight out under code 4, while
        // defaultMarker(float) adds a float and uses code 5.
        Parcel reply = transactWithReply(4, obtainParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) {
        Parcel data = obtainParcel();
        // The resource id is written as a plain int and is not checked here.
        data.writeInt(resourceId);
        Parcel reply = transactWithReply(1, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) {
        Parcel data = obtainParcel();
        // The bitmap is the only argument and is written through ParcelHelper rather than by a
        // direct Parcel call.
        ParcelHelper.writeParcelable(data, bitmap);
        Parcel reply = transactWithReply(6, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    /**
     * fromPath, fromFile and fromAsset send the same single string and are told apart only by
     * codes 7, 3 and 2.
     */
    @Override
    public final IObjectWrapper fromPath(String absolutePath) {
        Parcel data = obtainParcel();
        data.writeString(absolutePath);
        Parcel reply = transactWithReply(7, data);
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
