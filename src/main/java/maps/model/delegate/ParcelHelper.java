/*
 * Encodes and decodes the few kinds of value the delegate proxies send, so both ends of a call
 * agree on the parcel layout.
 */
package maps.model.delegate;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel conventions shared by the proxies and stubs: a boolean is an int 1 or 0, a nullable
 * Parcelable is preceded by a 1 or 0 marker, and an interface travels as its binder.
 */
public final class ParcelHelper {
    public static final ClassLoader CLASS_LOADER = ParcelHelper.class.getClassLoader();

    public static boolean readBoolean(Parcel parcel) {
        // Any non-zero int counts as true, so 2 reads as true.
        return parcel.readInt() != 0;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // The marker is consumed first, so the creator starts reading at the object's first field.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // Flags 0 mark this as a plain value write, not a return value.
        parcelable.writeToParcel(parcel, 0);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        // A null interface becomes a null binder in the parcel.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
