/*
 * Carries names, ids, a RemoteViews and a byte array, written under the numbers 1 to 4 in that
 * order between fa.c_2.a and fa.c_2.b; RemoteViewsCreator maps the same numbers back.
 */
package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public final class RemoteViewsBundle extends fa.a_2{

    public static final Parcelable.Creator<RemoteViewsBundle> CREATOR = new RemoteViewsCreator();

    String[] names;
    int[] ids;
    RemoteViews views;
    byte[] bytes;

    private RemoteViewsBundle() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPosition = fa.c_2.a(parcel);
        // Each number here must match its case in RemoteViewsCreator.
        fa.c_2.r(parcel, 1, names, false);
        fa.c_2.l(parcel, 2, ids, false);
        fa.c_2.p(parcel, 3, this.views, flags, false);
        fa.c_2.f(parcel, 4, bytes, false);
        fa.c_2.b(parcel,startPosition);
    }

    public RemoteViewsBundle(String[] names, int[] ids, RemoteViews views, byte[] bytes) {
        this.names = names;
        this.ids = ids;
        this.views = views;
        this.bytes = bytes;
    }
}
