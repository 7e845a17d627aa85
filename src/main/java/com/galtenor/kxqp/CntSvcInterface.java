/*
 * Binder plumbing for a single void call. BinderStub is the service side: it registers itself
 * under DESCRIPTOR and maps transaction code FIRST_CALL_TRANSACTION to stop(). asInterface gives
 * callers in the same process the stub itself and others a Proxy, which marshals the call into
 * Parcels.
 */
package com.galtenor.kxqp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of SmtCntService, written in the form the AIDL compiler gives (there is no AIDL
 * compiler in this build): one call, stop().
 */
public interface CntSvcInterface extends IInterface {

    void stop() throws RemoteException;

    abstract class BinderStub extends Binder implements CntSvcInterface {
        private static final String DESCRIPTOR = "com.galtenor.kxqp.CntSvcInterface";
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION;

        public BinderStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local match skips Parcel marshalling altogether.
         */
        public static CntSvcInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CntSvcInterface) {
                return (CntSvcInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_stop) {
                // Throws SecurityException when the parcel's interface token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                stop();
                // Writes an empty exception header, which the proxy's readException then passes.
                reply.writeNoException();
                return true;
            }
            // Other codes, such as the system's interface and dump queries, go to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CntSvcInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: it blocks until the remote stop returns.
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
