/*
 * Rebuilds a PendingIntentParcelable by looping over headers up to the end position from fa.b_2.y
 * and decoding, with PendingIntent.CREATOR, the header whose fa.b_2.l value is 1.
 */
package wallet.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentCreator  implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = fa.b_2.y(parcel);
        PendingIntent intent = null;

        while(parcel.dataPosition() < endPosition){
            int header = fa.b_2.r(parcel);

            // Other headers go to fa.b_2.x. A repeated match keeps the last intent, and no match
            // yields a wrapper holding null.
            if (fa.b_2.l(header) != 1) {
                fa.b_2.x(parcel, header);
            } else {
                intent = fa.b_2.e(parcel, header, PendingIntent.CREATOR);
            }
        }

        fa.b_2.k(parcel,endPosition);
        return new PendingIntentParcelable(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingIntentParcelable[size];
    }
}
