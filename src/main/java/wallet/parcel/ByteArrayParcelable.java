/*
 * Wraps a byte array for parceling, writing it under the number 2 between the fa.c_2.a and
 * fa.c_2.b calls; ByteArrayCreator reads it back.
 */
package wallet.parcel;

import android.os.Parcel;

public final class ByteArrayParcelable extends fa.a_2{

    public static final android.os.Parcelable.Creator<ByteArrayParcelable> CREATOR = new ByteArrayCreator();
    final byte[] data;

    ByteArrayParcelable() {
        super();
        data = new byte[0];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        byte[] data = this.data;
        int stratPosition = fa.c_2.a(parcel);
        // This 2 must equal the value ByteArrayCreator checks, or the array is not read back.
        fa.c_2.f(parcel, 2, data, false);
        fa.c_2.b(parcel, stratPosition);
    }

    public ByteArrayParcelable(byte[] data) {
        this.data = data;
    }
}
