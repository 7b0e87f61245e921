package maps.model.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderDelegateProxy extends RemoteProxy implements TileProviderDelegate {
    public TileProviderDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final Tile getTile(int i, int i2, int i3) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        obtainParcel.writeInt(i2);
        obtainParcel.writeInt(i3);
        // The three ints are written in the same order TileProviderDelegateStub reads them back as
        // getTile's arguments.
        Parcel transactWithReply = transactWithReply(1, obtainParcel);
        Tile tile = ParcelHelper.readParcelable(transactWithReply, Tile.CREATOR);
        transactWithReply.recycle();
        return tile;
    }
}
