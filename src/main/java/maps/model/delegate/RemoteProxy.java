/*
 * Base of the Binder proxies. Subclasses build requests with obtainParcel and send them with
 * transact, for calls without a result, or transactWithReply, for calls that return a value. Every
 * call is a blocking two-way transaction on the one binder kept here.
 */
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
    /**
     * Written as the interface token at the head of every outgoing parcel.
     */
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token goes first, and the caller's argument writes follow it.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Sends the call and returns the reply, positioned after the exception header; the caller reads
     * it and recycles it. The getters that call this declare no RemoteException, so a failed
     * transaction comes out as a RuntimeException.
     */
    protected final Parcel transactWithReply(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call, so the reply is filled by the time
            // transact returns.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            // The reply is recycled here only on failure; on success it belongs to the caller.
            reply.recycle();
            throw e.rethrowAsRuntimeException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled after both success and failure.
            data.recycle();
        }
    }

    /**
     * Sends a call that has no return value; an exception thrown on the remote side is rethrown
     * here.
     */
    protected final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // An exception the remote side wrote into the reply is thrown by readException on the
            // next line, and both parcels are still recycled in finally.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
