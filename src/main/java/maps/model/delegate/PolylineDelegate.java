package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

/**
 * Remote handle for one polyline. Only setters and remove declare RemoteException; getters,
 * equalsRemote and hashCodeRemote do not. Caps pass as Cap objects, width and z-index as float,
 * color and joint type as int.
 */
public interface PolylineDelegate extends IInterface {
    void setJointType(int i) throws RemoteException;

    void setPattern(List<PatternItem> list) throws RemoteException;

    int getJointType();

    void setGeodesic(boolean z) throws RemoteException;

    int getColor();

    void setStartCap(Cap cap) throws RemoteException;

    Cap getStartCap();

    void setEndCap(Cap cap) throws RemoteException;

    void setPoints(List<LatLng> list) throws RemoteException;

    boolean equalsRemote(PolylineDelegate polylinerdelegate);

    String getId();

    int hashCodeRemote();

    void setTag(IObjectWrapper bVar) throws RemoteException;

    Cap getEndCap();

    void setColor(int i) throws RemoteException;

    void setZIndex(float f) throws RemoteException;

    float getWidth();

    float getZIndex();

    boolean isVisible();

    IObjectWrapper getWrapper();

    List<PatternItem> getPattern();

    boolean isClickable();

    void setClickable(boolean z) throws RemoteException;

    void remove() throws RemoteException;

    void setVisible(boolean z) throws RemoteException;

    List<LatLng> getPoints();

    boolean isGeodesic();

    void setWidth(float f) throws RemoteException;
}
