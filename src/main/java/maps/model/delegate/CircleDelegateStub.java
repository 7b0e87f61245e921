package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleDelegateStub extends InterfaceStub implements CircleDelegate {
    /**
     * A local binder returns its in-process implementation without marshalling, and a remote one
     * is wrapped in a proxy. A null binder gives null.
     */
    public static CircleDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        if (queryLocalInterface instanceof CircleDelegate) {
            return (CircleDelegate) queryLocalInterface;
        }
        return new CircleDelegateProxy(iBinder);
    }

    protected CircleDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ICircleDelegate");
    }
}
