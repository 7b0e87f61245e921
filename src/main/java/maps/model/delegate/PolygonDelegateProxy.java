/*
 * Forwards each PolygonDelegate call across a binder under its own transaction code. Setters and
 * remove pack their arguments into a parcel from obtainParcel and call transact. Getters and the
 * equality, hash and geodesic checks call transactWithReply, read one value and recycle the reply.
 * Outline points and stroke patterns use typed lists, holes use an untyped list read with
 * ParcelHelper.CLASS_LOADER, and booleans go as the ints 1 or 0, read through
 * ParcelHelper.readBoolean. Codes 7 to 16 match those CircleDelegateProxy uses for the same
 * stroke, fill, z-index and visibility calls, and from 17 on the two differ.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

public final class PolygonDelegateProxy extends RemoteProxy implements PolygonDelegate {
    @Override
    public final void setGeodesic(boolean geodesic) throws RemoteException {
        Parcel data = obtainParcel();
        // Geodesic is sent as 1 or 0 on code 17 and read back by isGeodesic on code 18.
        data.writeInt(geodesic ? 1 : 0);
        transact(17, data);
    }

    @Override
    public final List getHoles() {
        Parcel reply = transactWithReply(6, obtainParcel());
        // Classes are loaded through ParcelHelper.CLASS_LOADER, and the result is a raw ArrayList,
        // so callers cast the elements themselves.
        ArrayList result = reply.readArrayList(ParcelHelper.CLASS_LOADER);
        reply.recycle();
        return result;
    }

    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(clickable ? 1 : 0);
        // Click state uses code 21 here, not 19 as in CircleDelegateProxy, and isClickable reads
        // it on code 22.
        transact(21, data);
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(visible ? 1 : 0);
        transact(15, data);
    }

    public PolygonDelegateProxy(IBinder remote) {
        // This descriptor names the polygon interface and differs from the circle's.
        super(remote, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final List<PatternItem> getStrokePattern() {
        Parcel reply = transactWithReply(26, obtainParcel());
        // Polygons use code 25 to set the pattern and code 26 to get it.
        List<PatternItem> result = reply.createTypedArrayList(PatternItem.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final int getStrokeJointType() {
        // The joint type is an int set on code 23 and read here on code 24, and this proxy checks
        // its range on neither side.
        Parcel reply = transactWithReply(24, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setStrokeColor(int color) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(color);
        transact(9, data);
    }

    @Override
    public final void setStrokeWidth(float width) throws RemoteException {
        Parcel data = obtainParcel();
        // Stroke width travels as a 32-bit float, and getStrokeWidth reads it back with result.
        data.writeFloat(width);
        transact(7, data);
    }

    @Override
    public final float getStrokeWidth() {
        Parcel reply = transactWithReply(8, obtainParcel());
        float result = reply.readFloat();
        reply.recycle();
        return result;
    }

    @Override
    public final void setPoints(List<LatLng> points) throws RemoteException {
        Parcel data = obtainParcel();
        // Outline points go as a typed LatLng list, and getPoints rebuilds them with
        // LatLng.CREATOR from code 4.
        data.writeTypedList(points);
        transact(3, data);
    }

    @Override
    public final void setHoles(List holes) throws RemoteException {
        Parcel data = obtainParcel();
        // With untyped writeList, each hole goes with its own type tag, which is what
        // result in getHoles expects.
        data.writeList(holes);
        transact(5, data);
    }

    @Override
    public final String getId() {
        Parcel reply = transactWithReply(2, obtainParcel());
        // The id is read as a string from the reply to code 2.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void setStrokeJointType(int jointType) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(jointType);
        transact(23, data);
    }

    @Override
    public final int hashCodeRemote() {
        // The hash is taken from the remote polygon on code 20.
        Parcel reply = transactWithReply(20, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getStrokeColor() {
        Parcel reply = transactWithReply(10, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setTag(IObjectWrapper tag) throws RemoteException {
        Parcel data = obtainParcel();
        // The tag uses code 27 here, and getWrapper uses code 28.
        ParcelHelper.writeStrongInterface(data, tag);
        transact(27, data);
    }

    @Override
    public final int getFillColor() {
        Parcel reply = transactWithReply(12, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final void setFillColor(int color) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(color);
        transact(11, data);
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = obtainParcel();
        // The z-index is a float set on code 13 and read by getZIndex on code 14.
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
    public final void setStrokePattern(List<PatternItem> pattern) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeTypedList(pattern);
        transact(25, data);
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = transactWithReply(16, obtainParcel());
        // Visibility is read on code 16, the partner of setVisible's code 15.
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper getWrapper() {
        Parcel reply = transactWithReply(28, obtainParcel());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = transactWithReply(22, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() throws RemoteException {
        // No arguments are written and no reply is read.
        transact(1, obtainParcel());
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel reply = transactWithReply(4, obtainParcel());
        List<LatLng> result = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate other) {
        Parcel data = obtainParcel();
        // The other polygon is written as an interface through ParcelHelper, and the boolean
        // answer comes from the reply to code 19.
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactWithReply(19, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isGeodesic() {
        Parcel reply = transactWithReply(18, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
