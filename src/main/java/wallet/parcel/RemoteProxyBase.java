/*
 * Base for client-side binder proxies. It holds the remote binder and interface descriptor, builds
 * request parcels headed with that descriptor, and sends them either waiting for a reply or one
 * way.
 */
package wallet.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase  implements IInterface {

    private final IBinder binder;

    private final String descriptor;

    protected RemoteProxyBase(IBinder binder, String descriptor){
        this.binder = binder;
        this.descriptor = descriptor;
    }


    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel createRequestParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(this.descriptor);
        return p;
    }

    /**
     * Recycles the request in every case, so callers must not touch it afterwards; the returned
     * reply is the caller's to recycle. readException rethrows any exception the remote side wrote
     * back.
     */
    protected final Parcel transactForResult(int code, Parcel request) throws RemoteException {
        Parcel p = Parcel.obtain();
        try{
            asBinder().transact(code, request, p, 0);
            p.readException();
            return p;
        }catch (RuntimeException e){
            p.recycle();
            throw e;
        }finally {
            request.recycle();
        }
    }

    /**
     * Passes no reply parcel and does not wait for the remote side; the parcel is recycled even
     * when transact throws.
     */
    protected final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try{
            asBinder().transact(code,parcel,null,IBinder.FLAG_ONEWAY);
        }finally {
            parcel.recycle();
        }
    }

}
