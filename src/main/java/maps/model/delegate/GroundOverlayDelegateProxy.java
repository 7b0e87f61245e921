/*
 * Client side of a Binder interface for one ground overlay. Each method starts a Parcel with the
 * interface token, writes its arguments, sends the call under a fixed transaction code through
 * RemoteProxy and, for getters, reads one value back from the reply. Setters and remove use
 * transact and surface remote failures as RemoteException; getters use transactWithReply, read
 * their value, recycle the reply and return it. The Parcel carries no field names, so argument and
 * reply layouts must match the remote side value for value and in the same order.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Proxy for the remote ground overlay, on codes 1 to 25 of its own numbering: remove 1, getId 2,
 * setPosition 3, getPosition 4, setWidth 5, setDimensions 6, getWidth 7, getHeight 8,
 * setPositionFromBounds 9, getBounds 10, setBearing 11, getBearing 12, setZIndex 13, getZIndex 14,
 * setVisible 15, isVisible 16, setTransparency 17, getTransparency 18, equalsRemote 19,
 * hashCodeRemote 20, setImage 21, setClickable 22, isClickable 23, setTag 24 and getWrapper 25.
 */
public final class GroundOverlayDelegateProxy extends RemoteProxy implements GroundOverlayDelegate {
    public GroundOverlayDelegateProxy(IBinder remote) {
        // This name is written as the interface token of every call, so it must be exactly the
        // name the remote side expects.
        super(remote, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }

    @Override
    public final void remove() throws RemoteException {
        // Takes no arguments, so the parcel holds only the token.
        transact(1, obtainParcel());
    }

    @Override
    public final String getId() {
        Parcel reply = transactWithReply(2, obtainParcel());
        // The value is read before recycle, because a recycled parcel may be reused for another
        // call.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void setPosition(LatLng position) throws RemoteException {
        Parcel data = obtainParcel();
        // A null position is sent as the 0 marker alone, with no LatLng fields after it.
        ParcelHelper.writeParcelable(data, position);
        transact(3, data);
    }

    @Override
    public final LatLng getPosition() {
        Parcel reply = transactWithReply(4, obtainParcel());
        // Returns null when the remote answers with the 0 marker.
        LatLng latLng = ParcelHelper.readParcelable(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final void setWidth(float width) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(width);
        transact(5, data);
    }

    @Override
    public final void setDimensions(float width, float height) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(width);
        // Width is written before height, and the remote reads them in that order. For example,
        // setDimensions(100f, 50f) sends 100 and then 50.
        data.writeFloat(height);
        transact(6, data);
    }

    @Override
    public final float getWidth() {
        Parcel reply = transactWithReply(7, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final float getHeight() {
        Parcel reply = transactWithReply(8, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final void setPositionFromBounds(LatLngBounds bounds) throws RemoteException {
        Parcel data = obtainParcel();
        // The same null-marker rule as setPosition applies, here for the bounds.
        ParcelHelper.writeParcelable(data, bounds);
        transact(9, data);
    }

    @Override
    public final LatLngBounds getBounds() {
        Parcel reply = transactWithReply(10, obtainParcel());
        LatLngBounds latLngBounds = ParcelHelper.readParcelable(reply, LatLngBounds.CREATOR);
        reply.recycle();
        return latLngBounds;
    }

    @Override
    public final void setBearing(float bearing) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(bearing);
        transact(11, data);
    }

    @Override
    public final float getBearing() {
        Parcel reply = transactWithReply(12, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(zIndex);
        transact(13, data);
    }

    @Override
    public final float getZIndex() {
        Parcel reply = transactWithReply(14, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainParcel();
        // Booleans go as int 1 or 0, the encoding that ParcelHelper.readBoolean decodes.
        data.writeInt(visible ? 1 : 0);
        transact(15, data);
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = transactWithReply(16, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setTransparency(float transparency) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(transparency);
        transact(17, data);
    }

    @Override
    public final float getTransparency() {
        Parcel reply = transactWithReply(18, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean equalsRemote(GroundOverlayDelegate other) {
        Parcel data = obtainParcel();
        // The other overlay is sent as its binder, so the comparison happens between the remote
        // objects; a null other is sent as a null binder.
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactWithReply(19, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int hashCodeRemote() {
        Parcel reply = transactWithReply(20, obtainParcel());
        // The value comes from the remote object, so two proxies for the same remote overlay
        // report the same hash.
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setImage(IObjectWrapper image) throws RemoteException {
        Parcel data = obtainParcel();
        // The image is sent as a binder handle, not copied into the parcel.
        ParcelHelper.writeStrongInterface(data, image);
        transact(21, data);
    }

    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(clickable ? 1 : 0);
        // Uses the same 1 or 0 encoding as setVisible.
        transact(22, data);
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = transactWithReply(23, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setTag(IObjectWrapper tag) throws RemoteException {
        Parcel data = obtainParcel();
        // The tag is sent as a binder handle, like the image in setImage.
        ParcelHelper.writeStrongInterface(data, tag);
        transact(24, data);
    }

    @Override
    public final IObjectWrapper getWrapper() {
        Parcel reply = transactWithReply(25, obtainParcel());
        // A null binder in the reply yields a null wrapper from asInterface.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
