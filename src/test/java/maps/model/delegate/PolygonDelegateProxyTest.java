/*
 * Checks that a list of points set on the polygon proxy travels as transaction 3 and comes back
 * from transaction 4. The fake remote keeps what it reads in a list and writes that same list in
 * its reply, so both assertions together prove the proxy writes and reads typed LatLng lists in
 * matching form.
 */
package maps.model.delegate;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolygonDelegateProxyTest {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolygonDelegate";

    @Test
    public void pointsSentOnCode3ComeBackOnCode4() throws Exception {
        final List<LatLng> stored = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 3) {
                    // createTypedArrayList reads a count and then each LatLng through its CREATOR,
                    // so it matches a list the proxy wrote with writeTypedList.
                    stored.addAll(data.createTypedArrayList(LatLng.CREATOR));
                    return true;
                }
                assertEquals(4, code);
                // writeTypedList writes the size and then each point with its null marker, the
                // layout the proxy must read for getPoints.
                reply.writeTypedList(stored);
                return true;
            }
        };
        PolygonDelegateProxy proxy = new PolygonDelegateProxy(remote);
        List<LatLng> points = Arrays.asList(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6));

        proxy.setPoints(points);

        assertEquals(points, stored);
        // Equality of the lists rests on LatLng comparing by coordinates, since these are new
        // objects decoded from the Parcel.
        assertEquals(points, proxy.getPoints());
    }
}
