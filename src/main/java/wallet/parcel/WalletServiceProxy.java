/*
 * Client proxy for the wallet service. It sends load and details requests as one-way binder
 * transactions headed with the service descriptor.
 */
package wallet.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import db.f_2;
import db.k_2;

import wallet.parcel.d_2;

public final class WalletServiceProxy extends RemoteProxyBase implements IInterface{

    /**
     * @param binder 远端服务的binder
     */
    WalletServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wallet.internal.IOwService");
    }

    /**
     * Writes the request data, extras and callbacks in that order and sends them as code 14. Being
     * one-way, it returns without a reply parcel, so nothing comes back from this call itself.
     */
    public final void requestLoadWallet(f_2 loadRequestData, Bundle extras, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = createRequestParcel();
        d_2.c(parcel,loadRequestData);
        d_2.c(parcel, extras);
        d_2.d(parcel, callbacks);

        transactOneway(14,parcel);
    }

    /**
     * Uses the same argument layout as requestLoadWallet but sends code 19.
     */
    public final void requestWalletDetails(k_2 request, Bundle extras, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = createRequestParcel();
        d_2.c(parcel,request);
        d_2.c(parcel,extras);
        d_2.d(parcel,callbacks);

        transactOneway(19,parcel);
    }

}
