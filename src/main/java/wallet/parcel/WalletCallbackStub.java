/*
 * Binder base for the wallet callbacks interface. It attaches itself under the callbacks
 * descriptor, lets Binder answer system transactions, checks the interface token on ordinary calls
 * and passes them to dispatchRequest, which a subclass overrides.
 */
package wallet.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class WalletCallbackStub extends Binder implements IInterface {


    protected WalletCallbackStub(String descriptor) {
        this.attachInterface(this, "com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
    }


    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION go to Binder first; if Binder declines, they still
        // fall through to dispatchRequest without a token check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token differs from this
            // descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.dispatchRequest(code, data, reply, flags);
    }

    protected boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) {
        //subclass override
        throw null;
    }
}
