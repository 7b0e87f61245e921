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
    void setGeodesic(boolean z) throws RemoteException;

    List getHoles();

    void setClickable(boolean z) throws RemoteException;

    void setVisible(boolean z) throws RemoteException;

    List<PatternItem> getStrokePattern();

    int getStrokeJointType();

    void setStrokeColor(int i) throws RemoteException;

    void setStrokeWidth(float f) throws RemoteException;

    float getStrokeWidth();

    void setPoints(List<LatLng> list) throws RemoteException;

    void setHoles(List list) throws RemoteException;

    String getId();

    void setStrokeJointType(int i) throws RemoteException;

    int hashCodeRemote();

    int getStrokeColor();

    void setTag(IObjectWrapper iObjectWrapper) throws RemoteException;

    int getFillColor();

    void setFillColor(int i) throws RemoteException;

    void setZIndex(float f) throws RemoteException;

    float getZIndex();

    void setStrokePattern(List<PatternItem> list) throws RemoteException;

    boolean isVisible();

    IObjectWrapper getWrapper();

    boolean isClickable();

    void remove() throws RemoteException;

    List<LatLng> getPoints();

    boolean equalsRemote(PolygonDelegate polygonrdelegate);

    boolean isGeodesic();
}
