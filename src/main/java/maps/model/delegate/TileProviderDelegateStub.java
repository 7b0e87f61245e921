package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class TileProviderDelegateStub extends InterfaceStub implements TileProviderDelegate {
    @Override // maps.model.delegate.InterfaceStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        // Java evaluates arguments left to right, so the three ints reach getTile in the order the
        // proxy wrote them.
        Parcelable tile = getTile(parcel.readInt(), parcel.readInt(), parcel.readInt());
        parcel2.writeNoException();
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // A 0 marker means no tile. Otherwise 1 precedes the tile, and flag 1 is
        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        if (tile == null) {
            parcel2.writeInt(0);
            return true;
        }
        parcel2.writeInt(1);
        tile.writeToParcel(parcel2, 1);
        return true;
    }

    public TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static TileProviderDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        if (queryLocalInterface instanceof TileProviderDelegate) {
            return (TileProviderDelegate) queryLocalInterface;
        }
        return new TileProviderDelegateProxy(iBinder);
    }
}
