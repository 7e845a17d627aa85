/*
 * Wraps a byte array for parceling under the number 2, bracketed by fa.c_2.a and fa.c_2.b, in the
 * layout ByteBlobCreator decodes.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteBlobParcelable extends fa.a_2{

    public static final Parcelable.Creator<ByteBlobParcelable> CREATOR = new ByteBlobCreator();
    final byte[] data;

    ByteBlobParcelable() {
        super();
        data = new byte[0];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        byte[] data = this.data;
        int startPosition = fa.c_2.a(parcel);
        // The 2 written here must equal the value ByteBlobCreator compares against.
        fa.c_2.f(parcel,2,data,false);
        fa.c_2.b(parcel,startPosition);
    }

    public ByteBlobParcelable(byte[] data) {
        this.data = data;
    }
}
