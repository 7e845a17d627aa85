/*
 * Handler bound to whichever Looper the caller passes in; it overrides no message handling.
 */
package wallet.parcel;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

    private final Looper mainLooper = Looper.getMainLooper();


    public MainHandler(Looper looper) {
        super(looper);
    }
}
