/*
 * Rebuilds a ByteDataParcelable by looping over headers up to the end position from fa.b_2.y and
 * keeping the bytes read for the header whose fa.b_2.l value is 1.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = fa.b_2.y(parcel);
        byte[] data = null;
        while(parcel.dataPosition() < endPosition){
            int header = fa.b_2.r(parcel);
            // Unlike the other byte creators, this one matches 1, the number ByteDataParcelable
            // writes with; other headers go to fa.b_2.x and no match leaves data null.
            if (fa.b_2.l(header) != 1) {
                fa.b_2.x(parcel, header);
            } else {
                data = fa.b_2.b(parcel, header);
            }
        }

        fa.b_2.k(parcel,endPosition);
        return new ByteDataParcelable(data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteDataParcelable[size];
    }
}
