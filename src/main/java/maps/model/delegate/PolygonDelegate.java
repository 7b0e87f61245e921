/*
 * Declares the Binder calls that a remote map exposes for one polygon: its geometry (points,
 * holes, geodesic), stroke and fill styling, z-order, visibility, clickability, a tag, and the
 * identity pair equalsRemote and hashCodeRemote. Because it extends IInterface, each
 * implementation can hand out the binder that carries these calls. Colors and the joint type
 * travel as plain ints in both getters and setters.
 */
package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Remote handle for one polygon. Only setters and remove declare RemoteException; getters,
 * equalsRemote and hashCodeRemote do not. Points pass as a typed LatLng list, holes as an untyped
 * list of point lists.
 */
public interface PolygonDelegate extends IInterface {
    void setGeodesic(boolean geodesic) throws RemoteException;

    List getHoles();

    void setClickable(boolean clickable) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    List<PatternItem> getStrokePattern();

    int getStrokeJointType();

    void setStrokeColor(int color) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    float getStrokeWidth();

    void setPoints(List<LatLng> points) throws RemoteException;

    /**
     * No call adds or removes a single hole, so holes change only through setHoles.
     */
    void setHoles(List holes) throws RemoteException;

    String getId();

    void setStrokeJointType(int jointType) throws RemoteException;

    int hashCodeRemote();

    int getStrokeColor();

    void setTag(IObjectWrapper tag) throws RemoteException;

    int getFillColor();

    void setFillColor(int color) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex();

    void setStrokePattern(List<PatternItem> pattern) throws RemoteException;

    boolean isVisible();

    IObjectWrapper getWrapper();

    boolean isClickable();

    void remove() throws RemoteException;

    List<LatLng> getPoints();

    boolean equalsRemote(PolygonDelegate other);

    boolean isGeodesic();
}
