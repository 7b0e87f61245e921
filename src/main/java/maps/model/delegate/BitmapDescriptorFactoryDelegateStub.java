/*
 * Base class for a local bitmap descriptor factory, registered with InterfaceStub under the
 * descriptor its proxy uses.
 */
package maps.model.delegate;

public abstract class BitmapDescriptorFactoryDelegateStub extends InterfaceStub implements BitmapDescriptorFactoryDelegate {
    public static final int DEFAULT_FLAGS = 0;

    protected BitmapDescriptorFactoryDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
