package desconocida.x;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Both creators return the shared c.c instance, and a parcel holding a non-null superstate throws
 * instead.
 */
final class b implements Parcelable.ClassLoaderCreator<c> {
    @Override
    public c createFromParcel(Parcel parcel) {
        if (parcel.readParcelable((ClassLoader) null) == null) {
            return c.c;
        }
        throw new IllegalStateException("superState must be null");
    }

    @Override
    public c createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) == null) {
            return c.c;
        }
        throw new IllegalStateException("superState must be null");
    }

    @Override
    public c[] newArray(int i) {
        return new c[i];
    }
}
