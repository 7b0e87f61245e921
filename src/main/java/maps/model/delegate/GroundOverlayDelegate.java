package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Remote handle for one ground overlay. Only setters and remove declare RemoteException.
 * setDimensions takes two floats, setPosition takes a LatLng and setPositionFromBounds takes a
 * LatLngBounds.
 */
public interface GroundOverlayDelegate extends IInterface {
    void setWidth(float f) throws RemoteException;

    void setPositionFromBounds(LatLngBounds latLngBounds) throws RemoteException;

    boolean equalsRemote(GroundOverlayDelegate groundoverlayrdelegate);

    void setBearing(float f) throws RemoteException;

    LatLng getPosition();

    float getBearing();

    String getId();

    void setImage(IObjectWrapper bVar) throws RemoteException;

    int hashCodeRemote();

    void setDimensions(float f, float f2) throws RemoteException;

    void setTag(IObjectWrapper bVar) throws RemoteException;

    void setZIndex(float f) throws RemoteException;

    float getZIndex();

    float getTransparency();

    void setTransparency(float f) throws RemoteException;

    LatLngBounds getBounds();

    float getHeight();

    float getWidth();

    boolean isVisible();

    IObjectWrapper getWrapper();

    boolean isClickable();

    void setClickable(boolean z) throws RemoteException;

    void remove() throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    void setVisible(boolean z) throws RemoteException;
}
