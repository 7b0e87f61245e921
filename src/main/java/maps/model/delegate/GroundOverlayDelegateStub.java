/*
 * Base class for a local ground overlay, plus a lookup that returns the local object when the
 * binder lives in this process and otherwise wraps it in a GroundOverlayDelegateProxy.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GroundOverlayDelegateStub extends InterfaceStub implements GroundOverlayDelegate {
    public static GroundOverlayDelegate asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
        // The instanceof check means a local interface of any other type under this descriptor
        // also gets a proxy.
        if (localInterface instanceof GroundOverlayDelegate) {
            return (GroundOverlayDelegate) localInterface;
        }
        return new GroundOverlayDelegateProxy(binder);
    }

    protected GroundOverlayDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }
}
