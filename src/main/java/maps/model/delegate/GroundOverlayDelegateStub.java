package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GroundOverlayDelegateStub extends InterfaceStub implements GroundOverlayDelegate {
    /**
     * A binder from this process yields its own implementation, and a remote one is wrapped in
     * GroundOverlayDelegateProxy. A null binder gives null.
     */
    public static GroundOverlayDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
        if (queryLocalInterface instanceof GroundOverlayDelegate) {
            return (GroundOverlayDelegate) queryLocalInterface;
        }
        return new GroundOverlayDelegateProxy(iBinder);
    }

    protected GroundOverlayDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
    }
}
