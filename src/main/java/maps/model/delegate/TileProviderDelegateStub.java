/*
 * Serves tile requests for a local provider. dispatchTransaction answers code 1 by reading x, y
 * and zoom, calling getTile and writing the result into the reply. asInterface turns a binder into
 * a TileProviderDelegate and prefers the local object over a TileProviderDelegateProxy.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class TileProviderDelegateStub extends InterfaceStub implements TileProviderDelegate {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            // Any other code stays unhandled, as in InterfaceStub.
            return false;
        }
        // Java evaluates arguments left to right, so the three reads take x, y and zoom in the
        // order the proxy wrote them.
        Parcelable tile = getTile(data.readInt(), data.readInt(), data.readInt());
        // The no-exception header is written before the tile marker, which is the layout a reader
        // of this reply expects.
        reply.writeNoException();
        // A 0 marker means no tile. Otherwise 1 precedes the tile, written as a return value.
        if (tile == null) {
            reply.writeInt(0);
            return true;
        }
        reply.writeInt(1);
        tile.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
    }

    public TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static TileProviderDelegate asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        if (localInterface instanceof TileProviderDelegate) {
            return (TileProviderDelegate) localInterface;
        }
        return new TileProviderDelegateProxy(binder);
    }
}
