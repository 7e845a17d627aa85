/*
 * Decodes incoming wallet service callback transactions and routes them to the WalletCallbacks
 * methods a subclass implements. WalletCallbackStub checks the interface token and hands each call
 * to dispatchRequest, which reads the arguments for that code in the order the sender wrote them.
 * Seven codes reach a callback; the other listed codes are read and dropped, and unlisted codes
 * return false.
 */
package wallet.parcel;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;

import db.l0_2;

import wallet.parcel.d_2;

public abstract class WalletCallbackDispatcher extends WalletCallbackStub implements WalletCallbacks{

    /**
     * Passes the same callbacks descriptor that WalletCallbackStub attaches.
     */
    public WalletCallbackDispatcher() {
        super("com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
    }


    @Override
    protected final boolean dispatchRequest(int code, Parcel request, Parcel response, int flags) {
        // Every case must read exactly the values the sender wrote, in the same order; a
        // misordered or missing read would decode later values from the wrong bytes. Each case
        // ends with d_2.b(request) after its reads.
        switch(code){
            case 1: {
                // Code 1 reads a result code, a MaskedWallet and extras for the int overload of
                // onMaskedWallet; code 19 below uses the Status overload.
                int resultCode = request.readInt();
                MaskedWallet wallet = (MaskedWallet) d_2.a(request, MaskedWallet.CREATOR);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onMaskedWallet(resultCode, wallet, extras);
                return true;
            }
            case 2: {
                int resultCode = request.readInt();
                FullWallet wallet = (FullWallet) d_2.a(request, FullWallet.CREATOR);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onFullWallet(resultCode, wallet, extras);
                return true;
            }
            case 3: {
                int resultCode = request.readInt();
                // Code 3 reads its boolean with d_2.e between the result code and the extras.
                boolean value = d_2.e(request);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onBooleanResult(resultCode, value, extras);
                return true;
            }
            // Code 4 carries only a result code and extras.
            case 4: {
                int resultCode = request.readInt();
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onBundleResult(resultCode, extras);
                return true;
            }
            // Codes 6, 7, 8, 10 to 13, 15 to 18 and 20 consume their arguments and return true
            // without calling any callback, so they count as handled.
            case 6:
                request.readInt();
                d_2.e(request);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            // Codes 7, 10, 15, 16 and 17 differ only in the creator for the middle value:
            // ByteArrayParcelable, ByteBlobParcelable, RemoteViewsBundle, ByteDataParcelable and
            // PendingIntentParcelable in turn.
            case 7:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, ByteArrayParcelable.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 8:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            // Code 9 carries a Status in place of an int result code and goes to onStatusResult.
            case 9: {
                Status status = (Status) d_2.a(request, Status.CREATOR);
                boolean value = d_2.e(request);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onStatusResult(status, value, extras);
                return true;
            }
            case 10:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, ByteBlobParcelable.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 11:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 12:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, l0_2.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 13:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            // Code 14 decodes a db.j_2 value with its CREATOR and hands it, with status and
            // extras, to onFullWalletStatus.
            case 14: {
                Status status = (Status) d_2.a(request, Status.CREATOR);
                db.j_2 response14 = (db.j_2) d_2.a(request, db.j_2.CREATOR);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onFullWalletStatus(status, response14, extras);
                return true;
            }
            case 15:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, RemoteViewsBundle.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 16:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, ByteDataParcelable.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 17:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, PendingIntentParcelable.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            case 18:
                request.readInt();
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            // Code 19 decodes a db.i_2 value and calls the Status overload of onMaskedWallet.
            case 19: {
                Status status = (Status) d_2.a(request, Status.CREATOR);
                db.i_2 response19 = (db.i_2) d_2.a(request, db.i_2.CREATOR);
                Bundle extras = (Bundle) d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                this.onMaskedWallet(status, response19, extras);
                return true;
            }
            case 20:
                d_2.a(request, Status.CREATOR);
                d_2.a(request, eb.b_2.CREATOR);
                d_2.a(request, Bundle.CREATOR);
                d_2.b(request);
                return true;
            // Any other code, such as 5, returns false, which WalletCallbackStub passes back from
            // onTransact as unhandled.
            default:
                return false;
        }
    }
}
