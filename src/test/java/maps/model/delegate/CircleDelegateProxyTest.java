/*
 * Tests the circle proxy, and in one test the polygon proxy, against local Binder objects that
 * play the remote side. Each fake remote checks the interface token, writes the no-exception
 * header the proxy reads first, then either records what the proxy sent or writes a reply the
 * proxy must decode, so the assertions cover both directions of the marshalling. The last test
 * checks instead that a stub living in this process is handed back as itself.
 */
package maps.model.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleDelegateProxyTest {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ICircleDelegate";

    @Test
    public void setRadiusAndGetCenterGoAsTheirTransactions() throws Exception {
        // A one-element array, because the anonymous Binder can only capture an effectively final
        // local and must write the radius it reads.
        final double[] radius = new double[1];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                // Code 5 carries one double and needs nothing in the reply beyond the header; any
                // other code must be 4.
                if (code == 5) {
                    radius[0] = data.readDouble();
                    return true;
                }
                assertEquals(4, code);
                // The 1 marks a non-null parcelable, which the proxy reads before deciding to
                // decode a LatLng; here it gets 48.85, 2.35.
                reply.writeInt(1);
                new LatLng(48.85, 2.35).writeToParcel(reply, 0);
                return true;
            }
        };
        CircleDelegateProxy proxy = new CircleDelegateProxy(remote);

        proxy.setRadius(250.5);

        // A delta of zero works because a double goes through a Parcel bit for bit.
        assertEquals(250.5, radius[0], 0.0);
        assertEquals(new LatLng(48.85, 2.35), proxy.getCenter());
    }

    /** A remote that follows the interface: a colour set on code n is read back on code n + 1. */
    private static Binder colourRemote(String descriptor) {
        // Each remote has its own map, so the circle's colours and the polygon's never mix.
        final Map<Integer, Integer> setOnCode = new HashMap<>();
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                reply.writeNoException();
                // Codes 9 and 11 are taken as setters for both interfaces and every other code as
                // the getter one above its setter, e.g. code 10 returns what code 9 stored; a
                // getter called before its setter finds no entry and fails on unboxing, so the
                // test sets first.
                if (code == 9 || code == 11) {
                    setOnCode.put(code, data.readInt());
                } else {
                    reply.writeInt(setOnCode.get(code - 1));
                }
                return true;
            }
        };
    }

    @Test
    public void circleAndPolygonReadEachColourBackAfterSettingIt() throws Exception {
        // One helper serves both proxies because the test expects the same colour codes on both
        // interfaces and only the descriptor to differ.
        CircleDelegateProxy circle = new CircleDelegateProxy(colourRemote(DESCRIPTOR));
        PolygonDelegateProxy polygon = new PolygonDelegateProxy(colourRemote("com.google.android.gms.maps.model.internal.IPolygonDelegate"));

        circle.setStrokeColor(Color.RED);
        circle.setFillColor(Color.BLUE);
        polygon.setStrokeColor(Color.GREEN);
        polygon.setFillColor(Color.YELLOW);

        assertEquals(Color.RED, circle.getStrokeColor());
        assertEquals(Color.BLUE, circle.getFillColor());
        assertEquals(Color.GREEN, polygon.getStrokeColor());
        assertEquals(Color.YELLOW, polygon.getFillColor());
    }

    @Test
    public void aCircleInThisProcessIsFoundUnderItsDescriptor() {
        // Every method is filled in only so the anonymous class compiles; the test calls none of
        // them and cares only about the binder it is.
        CircleDelegateStub local = new CircleDelegateStub() {
            public List<PatternItem> getStrokePattern() { return null; }
            public void setStrokeColor(int i) { }
            public void setStrokeWidth(float f) { }
            public float getStrokeWidth() { return 0; }
            public double getRadius() { return 0; }
            public String getId() { return "c1"; }
            public int hashCodeRemote() { return 0; }
            public int getStrokeColor() { return 0; }
            public void setTag(IObjectWrapper wrapper) { }
            public int getFillColor() { return 0; }
            public void setFillColor(int i) { }
            public void setZIndex(float f) { }
            public float getZIndex() { return 0; }
            public void setStrokePattern(List<PatternItem> list) { }
            public boolean equalsRemote(CircleDelegate other) { return other == this; }
            public boolean isVisible() { return true; }
            public IObjectWrapper getWrapper() { return null; }
            public void setRadius(double d) { }
            public boolean isClickable() { return false; }
            public void setClickable(boolean z) { }
            public LatLng getCenter() { return null; }
            public void setCenter(LatLng latLng) { }
            public void remove() { }
            public void setVisible(boolean z) { }
        };

        // The test expects asInterface to return the object itself rather than a proxy when the
        // binder is local, so no parceling happens.
        assertSame(local, CircleDelegateStub.asInterface(local));
    }
}
