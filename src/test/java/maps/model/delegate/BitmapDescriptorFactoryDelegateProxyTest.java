/*
 * Checks that the bitmap-descriptor factory proxy sends fromAsset as transaction 2 carrying the
 * asset name and unwraps the binder in the reply. A local Binder plays the remote factory: it
 * checks the interface token and code, then replies with an ObjectWrapper around a string built
 * from the name it read, so one assertion proves both the name sent and the wrapper returned.
 */
package maps.model.delegate;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapDescriptorFactoryDelegateProxyTest {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";

    @Test
    public void fromAssetSendsTheNameOnCode2AndReturnsTheRepliedWrapper() {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                assertEquals(2, code);
                reply.writeNoException();
                // The reply binder is written as a strong binder, which the proxy must read back
                // as an IObjectWrapper.
                reply.writeStrongBinder(ObjectWrapper.wrap("descriptor of " + data.readString()).asBinder());
                return true;
            }
        };

        IObjectWrapper wrapper = new BitmapDescriptorFactoryDelegateProxy(remote).fromAsset("pin.png");

        assertEquals("descriptor of pin.png", ObjectWrapper.unwrap(wrapper));
    }
}
