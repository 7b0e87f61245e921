package maps.model.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    private static DelegateTag interfaceTag;

    public IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // A stub that handles no code of its own leaves every transaction unhandled.
        return false;
    }

    public InterfaceStub(String str) {
        // This registers the object under the descriptor, which queryLocalInterface and
        // getInterfaceDescriptor then report.
        attachInterface(this, str);
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z;
        // Codes above 16777215 go to Binder's built-in handling. Lower codes must first carry this
        // interface's descriptor.
        if (i > 16777215) {
            z = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
            z = false;
        }
        if (z) {
            return true;
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }
}
