package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Proxy for the remote circle. Its codes are numbered apart from PolygonDelegateProxy's:
 * setClickable is 19 here but 21 there, so codes cannot be copied across interfaces.
 */
public final class CircleDelegateProxy extends RemoteProxy implements CircleDelegate {
    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // Booleans go out as int 1 or 0 and come back through ParcelHelper.readBoolean.
        obtainParcel.writeInt(z ? 1 : 0);
        transact(19, obtainParcel);
    }

    @Override
    public final void setVisible(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        obtainParcel.writeInt(z ? 1 : 0);
        transact(15, obtainParcel);
    }

    public CircleDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final List<PatternItem> getStrokePattern() {
        // This pairs with writeTypedList in setStrokePattern, and both sides use the
        // PatternItem.CREATOR element layout.
        Parcel transactWithReply = transactWithReply(22, obtainParcel());
        List<PatternItem> createTypedArrayList = transactWithReply.createTypedArrayList(PatternItem.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setStrokeColor(int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        // Each color travels as a single int: stroke on code 9, fill on code 11.
        transact(9, obtainParcel);
    }

    @Override
    public final void setStrokeWidth(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(f);
        // Stroke width and z-index travel as floats on codes 7 and 13 and are read back on 8 and
        // 14.
        transact(7, obtainParcel);
    }

    @Override
    public final float getStrokeWidth() {
        Parcel transactWithReply = transactWithReply(8, obtainParcel());
        float readFloat = transactWithReply.readFloat();
        transactWithReply.recycle();
        return readFloat;
    }

    @Override
    public final double getRadius() {
        // Radius is an 8-byte double, paired with writeDouble in setRadius. A float read here
        // would decode the wrong bytes.
        Parcel transactWithReply = transactWithReply(6, obtainParcel());
        double readDouble = transactWithReply.readDouble();
        transactWithReply.recycle();
        return readDouble;
    }

    @Override
    public final String getId() {
        Parcel transactWithReply = transactWithReply(2, obtainParcel());
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    @Override
    public final int hashCodeRemote() {
        // hashCodeRemote and equalsRemote, on codes 18 and 17, run remotely, so they reflect the
        // remote circle rather than this proxy instance.
        Parcel transactWithReply = transactWithReply(18, obtainParcel());
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }

    @Override
    public final int getStrokeColor() {
        Parcel transactWithReply = transactWithReply(10, obtainParcel());
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }

    @Override
    public final void setTag(IObjectWrapper bVar) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, bVar);
        transact(23, obtainParcel);
    }

    @Override
    public final int getFillColor() {
        Parcel transactWithReply = transactWithReply(12, obtainParcel());
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }

    @Override
    public final void setFillColor(int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        transact(11, obtainParcel);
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
    public final void setStrokePattern(List<PatternItem> list) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeTypedList(list);
        transact(21, obtainParcel);
    }

    @Override
    public final boolean equalsRemote(CircleDelegate circlerdelegate) {
        Parcel obtainParcel = obtainParcel();
        // The other circle goes as a binder reference, so equality is decided remotely against the
        // object behind it.
        ParcelHelper.writeStrongInterface(obtainParcel, circlerdelegate);
        Parcel transactWithReply = transactWithReply(17, obtainParcel);
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isVisible() {
        Parcel transactWithReply = transactWithReply(16, obtainParcel());
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final IObjectWrapper getWrapper() {
        Parcel transactWithReply = transactWithReply(24, obtainParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override
    public final void setRadius(double d) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeDouble(d);
        transact(5, obtainParcel);
    }

    @Override
    public final boolean isClickable() {
        Parcel transactWithReply = transactWithReply(20, obtainParcel());
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final void remove() throws RemoteException {
        // Code 1 carries no arguments.
        transact(1, obtainParcel());
    }

    @Override
    public final LatLng getCenter() {
        Parcel transactWithReply = transactWithReply(4, obtainParcel());
        // The center is read through ParcelHelper.readParcelable with LatLng.CREATOR, the
        // counterpart of writeParcelable in setCenter.
        LatLng latLng = ParcelHelper.readParcelable(transactWithReply, LatLng.CREATOR);
        transactWithReply.recycle();
        return latLng;
    }

    @Override
    public final void setCenter(LatLng latLng) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLng);
        transact(3, obtainParcel);
    }
}
