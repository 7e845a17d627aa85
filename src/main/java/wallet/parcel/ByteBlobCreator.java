/*
 * Rebuilds a ByteBlobParcelable by looping over headers up to the end position from fa.b_2.y and
 * keeping the bytes read for the header whose fa.b_2.l value is 2.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteBlobCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = fa.b_2.y(parcel);
        byte[] data = null;
        while(parcel.dataPosition() < endPosition){
            int header = fa.b_2.r(parcel);
            // Non-matching headers go to fa.b_2.x. A repeated match keeps the last array, and no
            // match leaves data null.
            if (fa.b_2.l(header) != 2) {
                fa.b_2.x(parcel, header);
            } else {
                data = fa.b_2.b(parcel, header);
            }
        }

        fa.b_2.k(parcel,endPosition);
        return new ByteBlobParcelable(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteBlobParcelable[size];
    }
}
