/*
 * Requests one tile from a remote provider: x, y and zoom go as three ints in that order on code
 * 1, and the Tile in the reply is read through ParcelHelper.readParcelable before the reply is
 * recycled.
 */
package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderDelegateProxy extends RemoteProxy implements TileProviderDelegate {
    public TileProviderDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        Parcel data = obtainParcel();
        data.writeInt(x);
        data.writeInt(y);
        data.writeInt(zoom);
        Parcel reply = transactWithReply(1, data);
        Tile tile = ParcelHelper.readParcelable(reply, Tile.CREATOR);
        reply.recycle();
        return tile;
    }
}
