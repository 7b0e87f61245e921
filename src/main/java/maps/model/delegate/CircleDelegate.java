/*
 * Declares the calls on a map circle: center, radius, stroke width, color and pattern, fill color,
 * z-index, visibility, clickability, a tag, its id, removal, and equality and hash code answered
 * by the implementing side. Only the setters and remove declare RemoteException, and the getters,
 * equalsRemote, hashCodeRemote and getWrapper do not.
 */
package maps.model.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface CircleDelegate extends IInterface {
    List<PatternItem> getStrokePattern();

    void setStrokeColor(int color) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    float getStrokeWidth();

    double getRadius();

    String getId();

    int hashCodeRemote();

    int getStrokeColor();

    void setTag(IObjectWrapper tag) throws RemoteException;

    int getFillColor();

    void setFillColor(int color) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex();

    void setStrokePattern(List<PatternItem> pattern) throws RemoteException;

    boolean equalsRemote(CircleDelegate other);

    boolean isVisible();

    IObjectWrapper getWrapper();

    /**
     * The radius is a double, while the width and z-index are floats.
     */
    void setRadius(double radius) throws RemoteException;

    boolean isClickable();

    void setClickable(boolean clickable) throws RemoteException;

    LatLng getCenter();

    void setCenter(LatLng center) throws RemoteException;

    void remove() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;
}
