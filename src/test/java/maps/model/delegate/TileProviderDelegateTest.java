/*
 * Runs a tile request through the proxy into a stub in the same process, so the request and the
 * Tile reply are marshalled both ways without a remote. CoordinateTiles answers with the asked
 * coordinates as the tile's bytes, which makes the round trip visible. The second test checks
 * which of the two asInterface hands back.
 */
package maps.model.delegate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileProviderDelegateTest {
    /** The remote side: a stub that answers getTile with a tile naming the coordinates asked. */
    private static class CoordinateTiles extends TileProviderDelegateStub {
        @Override
        public Tile getTile(int x, int y, int zoom) {
            // Each coordinate is cast to a byte, which keeps its value only from -128 to 127; 3, 5
            // and 7 come back unchanged.
            return new Tile(256, 256, new byte[] {(byte) x, (byte) y, (byte) zoom});
        }
    }

    @Test
    public void proxyGetsTheTileTheStubAnswersThroughItsDispatch() {
        // The stub itself is the proxy's binder, so the call goes through the stub's transaction
        // handling rather than straight to getTile.
        TileProviderDelegate proxy = new TileProviderDelegateProxy(new CoordinateTiles());

        Tile tile = proxy.getTile(3, 5, 7);

        assertEquals(256, tile.width);
        assertEquals(256, tile.height);
        assertArrayEquals(new byte[] {3, 5, 7}, tile.data);
    }

    @Test
    public void asInterfaceKeepsALocalStubAndWrapsAnOtherBinder() {
        CoordinateTiles local = new CoordinateTiles();

        assertSame(local, TileProviderDelegateStub.asInterface(local));
        // A bare Binder has no local interface attached, so the test expects asInterface to wrap
        // it in a proxy.
        assertTrue(TileProviderDelegateStub.asInterface(new Binder()) instanceof TileProviderDelegateProxy);
    }
}
