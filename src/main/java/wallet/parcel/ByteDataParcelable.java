/*
 * Wraps a byte array for parceling, written under the number 1 between fa.c_2.a and fa.c_2.b for
 * ByteDataCreator to read back.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteDataParcelable extends fa.a_2{

    public static final Parcelable.Creator<ByteDataParcelable> CREATOR = new ByteDataCreator();
    final byte[] data;

    public ByteDataParcelable(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        byte[] data = this.data;
        int stratPos = fa.c_2.a(parcel);
        // The 1 must match the value ByteDataCreator checks.
        fa.c_2.f(parcel,1,data,false);
        fa.c_2.b(parcel,stratPos);
    }
}
