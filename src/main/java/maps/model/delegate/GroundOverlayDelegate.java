/*
 * Declares the calls on a ground overlay: an image placed on the map by a position with width and
 * height, or by bounds, plus bearing, transparency, z-index, visibility, clickability, a tag and
 * removal. Only the setters and remove declare RemoteException, and the getters, equalsRemote,
 * hashCodeRemote and getWrapper do not.
 */
package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GroundOverlayDelegate extends IInterface {
    void setWidth(float width) throws RemoteException;

    /**
     * This places the overlay from a LatLngBounds, as an alternative to setPosition with a single
     * LatLng.
     */
    void setPositionFromBounds(LatLngBounds bounds) throws RemoteException;

    boolean equalsRemote(GroundOverlayDelegate other);

    void setBearing(float bearing) throws RemoteException;

    LatLng getPosition();

    float getBearing();

    String getId();

    void setImage(IObjectWrapper image) throws RemoteException;

    int hashCodeRemote();

    /**
     * This sets width and height in one call, while setWidth changes only the width.
     */
    void setDimensions(float width, float height) throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex();

    float getTransparency();

    void setTransparency(float transparency) throws RemoteException;

    LatLngBounds getBounds();

    float getHeight();

    float getWidth();

    boolean isVisible();

    IObjectWrapper getWrapper();

    boolean isClickable();

    void setClickable(boolean clickable) throws RemoteException;

    void remove() throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;
}
