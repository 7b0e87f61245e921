/*
 * Declares the calls on a polyline: its points, color, width, z-index, stroke pattern, joint type,
 * start and end caps, geodesic flag, visibility, clickability, a tag, removal, and remote equality
 * and hash. Only the setters and remove declare RemoteException, and the getters do not.
 */
package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface PolylineDelegate extends IInterface {
    /**
     * The joint type is a plain int, as is the stroke joint type in PolygonDelegateProxy.
     */
    void setJointType(int jointType) throws RemoteException;

    void setPattern(List<PatternItem> pattern) throws RemoteException;

    int getJointType();

    void setGeodesic(boolean geodesic) throws RemoteException;

    int getColor();

    /**
     * Caps are set and read separately for each end, as Cap objects.
     */
    void setStartCap(Cap cap) throws RemoteException;

    Cap getStartCap();

    void setEndCap(Cap cap) throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    boolean equalsRemote(PolylineDelegate other);

    String getId();

    int hashCodeRemote();

    void setTag(IObjectWrapper tag) throws RemoteException;

    Cap getEndCap();

    void setColor(int color) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getWidth();

    float getZIndex();

    boolean isVisible();

    IObjectWrapper getWrapper();

    List<PatternItem> getPattern();

    boolean isClickable();

    void setClickable(boolean clickable) throws RemoteException;

    void remove() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    List<LatLng> getPoints();

    boolean isGeodesic();

    void setWidth(float width) throws RemoteException;
}
