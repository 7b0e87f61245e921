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
    public GroundOverlayDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }

    @Override
    public final void remove() throws RemoteException {
        transact(1, obtainParcel());
    }

    @Override
    public final String getId() {
        Parcel transactWithReply = transactWithReply(2, obtainParcel());
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    @Override
    public final void setPosition(LatLng latLng) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLng);
        transact(3, obtainParcel);
    }

    @Override
    public final LatLng getPosition() {
        Parcel transactWithReply = transactWithReply(4, obtainParcel());
        LatLng latLng = ParcelHelper.readParcelable(transactWithReply, LatLng.CREATOR);
        transactWithReply.recycle();
        return latLng;
    }

    @Override
    public final void setWidth(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        transact(5, obtainParcel);
    }

    @Override
    public final void setDimensions(float f, float f2) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        obtainParcel.writeFloat(f2);
        transact(6, obtainParcel);
    }

    @Override
    public final float getWidth() {
        Parcel transactWithReply = transactWithReply(7, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final float getHeight() {
        Parcel transactWithReply = transactWithReply(8, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final void setPositionFromBounds(LatLngBounds latLngBounds) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLngBounds);
        transact(9, obtainParcel);
    }

    @Override
    public final LatLngBounds getBounds() {
        Parcel transactWithReply = transactWithReply(10, obtainParcel());
        LatLngBounds latLngBounds = ParcelHelper.readParcelable(transactWithReply, LatLngBounds.CREATOR);
        transactWithReply.recycle();
        return latLngBounds;
    }

    @Override
    public final void setBearing(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        transact(11, obtainParcel);
    }

    @Override
    public final float getBearing() {
        Parcel transactWithReply = transactWithReply(12, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final void setZIndex(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        transact(13, obtainParcel);
    }

    @Override
    public final float getZIndex() {
        Parcel transactWithReply = transactWithReply(14, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final void setVisible(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(z ? 1 : 0);
        transact(15, obtainParcel);
    }

    @Override
    public final boolean isVisible() {
        Parcel transactWithReply = transactWithReply(16, obtainParcel());
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final void setTransparency(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        transact(17, obtainParcel);
    }

    @Override
    public final float getTransparency() {
        Parcel transactWithReply = transactWithReply(18, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final boolean equalsRemote(GroundOverlayDelegate groundoverlayrdelegate) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, groundoverlayrdelegate);
        Parcel transactWithReply = transactWithReply(19, obtainParcel);
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final int hashCodeRemote() {
        Parcel transactWithReply = transactWithReply(20, obtainParcel());
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }

    @Override
    public final void setImage(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, iObjectWrapper);
        transact(21, obtainParcel);
    }

    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(z ? 1 : 0);
        transact(22, obtainParcel);
    }

    @Override
    public final boolean isClickable() {
        Parcel transactWithReply = transactWithReply(23, obtainParcel());
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final void setTag(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, iObjectWrapper);
        transact(24, obtainParcel);
    }

    @Override
    public final IObjectWrapper getWrapper() {
        Parcel transactWithReply = transactWithReply(25, obtainParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }
}
