package maps.model.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the proxies: it keeps the remote binder and its interface descriptor. Each call starts a
 * Parcel with the descriptor, goes out as one transaction and has its reply checked for an
 * exception thrown on the remote side.
 */
public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Sends the call and returns the reply, positioned after the exception header; the caller reads
     * it and recycles it. The getters that call this declare no RemoteException, so a failed
     * transaction comes out as a RuntimeException.
     */
    protected final Parcel transactWithReply(int i, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RemoteException e) {
            obtain.recycle();
            throw e.rethrowAsRuntimeException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Sends a call that has no return value; an exception thrown on the remote side is rethrown
     * here.
     */
    protected final void transact(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
