package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side proxy for the remote polygon. Each call marshals its arguments, sends a fixed
 * transaction code and, for getters, reads one reply value. The codes 1 to 28 must match the
 * remote interface's numbering, and the argument order must match the order its reads expect.
 */
public final class PolygonDelegateProxy extends RemoteProxy implements PolygonDelegate {
    @Override
    public final void setGeodesic(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // Booleans travel as int 1 or 0, and the getters decode them with
        // ParcelHelper.readBoolean.
        obtainParcel.writeInt(z ? 1 : 0);
        transact(17, obtainParcel);
    }

    @Override
    public final List getHoles() {
        // Holes are written with writeList and read back untyped, so each element's class must be
        // resolvable through ParcelHelper.CLASS_LOADER.
        Parcel transactWithReply = transactWithReply(6, obtainParcel());
        ArrayList readArrayList = transactWithReply.readArrayList(ParcelHelper.CLASS_LOADER);
        // Recycle only after the value has been read out, since the Parcel may be reused
        // afterwards.
        transactWithReply.recycle();
        return readArrayList;
    }

    @Override
    public final void setClickable(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        obtainParcel.writeInt(z ? 1 : 0);
        transact(21, obtainParcel);
    }

    @Override
    public final void setVisible(boolean z) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        obtainParcel.writeInt(z ? 1 : 0);
        transact(15, obtainParcel);
    }

    public PolygonDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final List<PatternItem> getStrokePattern() {
        Parcel transactWithReply = transactWithReply(26, obtainParcel());
        // This typed read uses PatternItem.CREATOR and pairs with writeTypedList in
        // setStrokePattern.
        List<PatternItem> createTypedArrayList = transactWithReply.createTypedArrayList(PatternItem.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final int getStrokeJointType() {
        Parcel transactWithReply = transactWithReply(24, obtainParcel());
        int readInt = transactWithReply.readInt();
        transactWithReply.recycle();
        return readInt;
    }

    @Override
    public final void setStrokeColor(int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        transact(9, obtainParcel);
    }

    @Override
    public final void setStrokeWidth(float f) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // Stroke width travels as a 32-bit float, and getStrokeWidth reads it back with readFloat.
        obtainParcel.writeFloat(f);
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
    public final void setPoints(List<LatLng> list) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // writeTypedList carries no class names, unlike writeList in setHoles, so the reader must
        // know the LatLng element type.
        obtainParcel.writeTypedList(list);
        transact(3, obtainParcel);
    }

    @Override
    public final void setHoles(List list) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // With untyped writeList, each hole goes with its own type tag, which is what
        // readArrayList in getHoles expects.
        obtainParcel.writeList(list);
        transact(5, obtainParcel);
    }

    @Override
    public final String getId() {
        Parcel transactWithReply = transactWithReply(2, obtainParcel());
        String readString = transactWithReply.readString();
        transactWithReply.recycle();
        return readString;
    }

    @Override
    public final void setStrokeJointType(int i) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        transact(23, obtainParcel);
    }

    /**
     * Hash and equality are computed remotely on codes 20 and 19, so they reflect the remote
     * polygon rather than this proxy instance.
     */
    @Override
    public final int hashCodeRemote() {
        Parcel transactWithReply = transactWithReply(20, obtainParcel());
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
        transact(27, obtainParcel);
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
        transact(25, obtainParcel);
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
        Parcel transactWithReply = transactWithReply(28, obtainParcel());
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }

    @Override
    public final boolean isClickable() {
        Parcel transactWithReply = transactWithReply(22, obtainParcel());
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
    public final List<LatLng> getPoints() {
        Parcel transactWithReply = transactWithReply(4, obtainParcel());
        List<LatLng> createTypedArrayList = transactWithReply.createTypedArrayList(LatLng.CREATOR);
        transactWithReply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate polygonrdelegate) {
        Parcel obtainParcel = obtainParcel();
        // The other delegate is sent as a binder reference, so the remote side compares against
        // the object behind it.
        ParcelHelper.writeStrongInterface(obtainParcel, polygonrdelegate);
        Parcel transactWithReply = transactWithReply(19, obtainParcel);
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }

    @Override
    public final boolean isGeodesic() {
        Parcel transactWithReply = transactWithReply(18, obtainParcel());
        boolean readBoolean = ParcelHelper.readBoolean(transactWithReply);
        transactWithReply.recycle();
        return readBoolean;
    }
}
