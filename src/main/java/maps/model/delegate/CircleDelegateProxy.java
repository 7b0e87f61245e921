/*
 * Forwards each CircleDelegate call across a binder under its own transaction code. Setters and
 * remove write their arguments into a parcel from obtainParcel and send it with transact, reading
 * nothing back. Getters, equalsRemote and hashCodeRemote use transactWithReply, read one value
 * from the reply and then recycle it. Booleans travel as the ints 1 or 0 and come back through
 * ParcelHelper.readBoolean. Stroke patterns use typed list encoding in both directions, and the
 * center goes as a parcelable through ParcelHelper.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public final class CircleDelegateProxy extends RemoteProxy implements CircleDelegate {
    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = obtainParcel();
        // The boolean is written as 1 or 0 on code 19, and isClickable reads it back on code 20
        // through ParcelHelper.readBoolean.
        data.writeInt(clickable ? 1 : 0);
        transact(19, data);
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(visible ? 1 : 0);
        // Visibility is set on code 15 and read by isVisible on code 16.
        transact(15, data);
    }

    public CircleDelegateProxy(IBinder remote) {
        // This descriptor matches the one CircleDelegateStub uses to look up a local circle.
        super(remote, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final List<PatternItem> getStrokePattern() {
        Parcel reply = transactWithReply(22, obtainParcel());
        // PatternItem.CREATOR rebuilds each element, which pairs with writeTypedList in
        // setStrokePattern on code 21.
        List<PatternItem> result = reply.createTypedArrayList(PatternItem.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void setStrokeColor(int color) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(color);
        // Each color travels as a single int: stroke on code 9, fill on code 11.
        transact(9, data);
    }

    @Override
    public final void setStrokeWidth(float width) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeFloat(width);
        // Width goes out as a float on code 7, and getStrokeWidth reads a float from code 8, so
        // both sides must agree on float rather than double.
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
    public final double getRadius() {
        Parcel reply = transactWithReply(6, obtainParcel());
        // The radius uses a double both ways, because setRadius writes a double on code 5.
        double result = reply.readDouble();
        reply.recycle();
        return result;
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
    public final int hashCodeRemote() {
        // The hash is taken from the remote circle on code 18, not from this proxy object.
        Parcel reply = transactWithReply(18, obtainParcel());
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
        // The tag is written with ParcelHelper.writeStrongInterface, the same helper that
        // equalsRemote uses for the other circle, and goes out on code 23.
        ParcelHelper.writeStrongInterface(data, tag);
        transact(23, data);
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
        // Set uses code 21 and get uses code 22, so both must keep the typed list form.
        data.writeTypedList(pattern);
        transact(21, data);
    }

    @Override
    public final boolean equalsRemote(CircleDelegate other) {
        Parcel data = obtainParcel();
        // The other circle is written as an interface reference, and the boolean answer is read
        // from the reply to code 17.
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactWithReply(17, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = transactWithReply(16, obtainParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper getWrapper() {
        Parcel reply = transactWithReply(24, obtainParcel());
        // The strong binder from code 24 becomes an IObjectWrapper before the reply is recycled.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void setRadius(double radius) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeDouble(radius);
        transact(5, data);
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = transactWithReply(20, obtainParcel());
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
    public final LatLng getCenter() {
        Parcel reply = transactWithReply(4, obtainParcel());
        // LatLng.CREATOR rebuilds the center that setCenter writes with
        // ParcelHelper.writeParcelable.
        LatLng latLng = ParcelHelper.readParcelable(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final void setCenter(LatLng center) throws RemoteException {
        Parcel data = obtainParcel();
        // setCenter on code 3 and getCenter on code 4 share this ParcelHelper parcelable pair, so
        // a change to one encoding must be made in the other too.
        ParcelHelper.writeParcelable(data, center);
        transact(3, data);
    }
}
