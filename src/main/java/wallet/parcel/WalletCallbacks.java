/*
 * Lists the callbacks WalletCallbackDispatcher invokes, one per handled code. onMaskedWallet is
 * overloaded: it takes an int code and a MaskedWallet for code 1, or a Status and a db.i_2 value
 * for code 19.
 */
package wallet.parcel;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;

public interface WalletCallbacks  extends IInterface {

    void onBooleanResult(int code, boolean value, Bundle extras);

    void onBundleResult(int code, Bundle extras);

    void onMaskedWallet(int code, MaskedWallet wallet, Bundle extras);

    void onFullWallet(int code, FullWallet wallet, Bundle extras);

    void onStatusResult(Status status, boolean value, Bundle extras);

    void onMaskedWallet(Status status, db.i_2 response, Bundle extras);

    void onFullWalletStatus(Status status, db.j_2 response, Bundle extras);
}
