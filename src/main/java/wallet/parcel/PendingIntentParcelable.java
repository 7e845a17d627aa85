/*
 * Wraps one PendingIntent for parceling, writing it under the number 1 between fa.c_2.a and
 * fa.c_2.b and passing the write flags through.
 */
package wallet.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable extends fa.a_2{

    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new PendingIntentCreator();

    final PendingIntent intent;

    public PendingIntentParcelable(PendingIntent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPosition = fa.c_2.a(parcel);
        // The 1 must equal the value PendingIntentCreator checks, or the intent comes back null.
        fa.c_2.p(parcel,1,this.intent, flags, false);
        fa.c_2.b(parcel,startPosition);
    }
}
