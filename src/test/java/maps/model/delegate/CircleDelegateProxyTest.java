package maps.model.delegate;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleDelegateProxyTest {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ICircleDelegate";

    @Test
    public void setRadiusAndGetCenterGoAsTheirTransactions() throws Exception {
        final double[] radius = new double[1];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 5) {
                    radius[0] = data.readDouble();
                    return true;
                }
                assertEquals(4, code);
                reply.writeInt(1);
                new LatLng(48.85, 2.35).writeToParcel(reply, 0);
                return true;
            }
        };
        CircleDelegateProxy proxy = new CircleDelegateProxy(remote);

        proxy.setRadius(250.5);

        assertEquals(250.5, radius[0], 0.0);
        assertEquals(new LatLng(48.85, 2.35), proxy.getCenter());
    }
}
