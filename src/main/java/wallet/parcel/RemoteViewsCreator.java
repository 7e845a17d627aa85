/*
 * Rebuilds a RemoteViewsBundle by looping over headers up to the end position from fa.b_2.y and
 * decoding each by its fa.b_2.l value: 1 names, 2 ids, 3 the RemoteViews, 4 bytes.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public final class RemoteViewsCreator  implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = fa.b_2.y(parcel);
        String[] names = null;
        int[] ids = null;
        RemoteViews views = null;
        byte[] bytes = null;

        while(parcel.dataPosition() < endPosition) {
            int header = fa.b_2.r(parcel);

            // Matching by number lets the fields arrive in any order. Unknown numbers go to
            // fa.b_2.x, absent fields stay null, and a repeated number keeps the last value.
            switch(fa.b_2.l(header)) {
                case 1:
                    names = fa.b_2.g(parcel, header);
                    break;
                case 2:
                    ids = fa.b_2.c(parcel, header);
                    break;
                case 3:
                    views = fa.b_2.e(parcel, header, RemoteViews.CREATOR);
                    break;
                case 4:
                    bytes = fa.b_2.b(parcel, header);
                    break;
                default:
                    fa.b_2.x(parcel, header);
            }
        }

        fa.b_2.k(parcel, endPosition);
        return new RemoteViewsBundle(names, ids, views, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RemoteViewsBundle[size];
    }
}
