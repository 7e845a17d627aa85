/*
 * Empty final class that carries only a lint suppression for the MissingRemoteException check.
 */
package wallet.parcel;

import android.annotation.SuppressLint;

@SuppressLint("MissingRemoteException")
public final class RemoteExceptionSuppressor {
}
