/*
 * Rebuilds a ByteArrayParcelable from a parcel. It loops over headers up to the end position from
 * fa.b_2.y and keeps the bytes read for the header whose fa.b_2.l value is 2.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = fa.b_2.y(parcel);
        byte[] data = null;
        while(parcel.dataPosition() < endPosition) {
            int header = fa.b_2.r(parcel);
            // Other headers go to fa.b_2.x. A second match overwrites the first, and with no match
            // the result holds null.
            if (fa.b_2.l(header) != 2) {
                fa.b_2.x(parcel, header);
            } else {
                data = fa.b_2.b(parcel, header);
            }
        }

        fa.b_2.k(parcel, endPosition);
        return new ByteArrayParcelable(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayParcelable[size];
    }
}
