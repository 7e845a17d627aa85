/*
 * Wraps an Intent so it can be written to a Parcel as field 1 of a safe-parcel object and read
 * back by MessageIntentCreator. It also reads message and product ids from the Intent's extras.
 */
package messenger;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class MessageIntent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MessageIntent> CREATOR = new MessageIntentCreator();
    final Intent intent;

    public MessageIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

    /**
     * Prefers the google.message_id extra and falls back to message_id; returns null when neither
     * is present.
     */
    public String getMessageId() {
        String messageId = this.intent.getStringExtra("google.message_id");
        return messageId == null ? this.intent.getStringExtra("message_id") : messageId;
    }

    /**
     * Returns null when google.product_id is absent, otherwise its int value boxed.
     */
    final Integer getProductId() {
        return this.intent.hasExtra("google.product_id") ? this.intent.getIntExtra("google.product_id", 0) : null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
