/*
 * Rebuilds a MessageIntent from a Parcel written by MessageIntent.writeToParcel, reading field
 * headers until the object's end position.
 */
package messenger;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class MessageIntentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields with an id other than 1 are skipped. If id 1 appears more than once the last
            // one wins, and if it never appears the result wraps a null Intent.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MessageIntent(intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MessageIntent[i];
    }
}
