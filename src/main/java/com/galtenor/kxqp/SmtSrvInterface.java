/*
 * Gives the Binder descriptor and the asInterface conversion but no transactions. The Stub answers
 * only Binder's built-in codes, and the Proxy merely wraps the remote IBinder.
 */
package com.galtenor.kxqp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of SmtServService as SmtCntService sees it, written in the form the AIDL
 * compiler gives (there is no AIDL compiler in this build). It has no calls: binding only lets the
 * keep-alive service notice when the report service's process goes away.
 */
public interface SmtSrvInterface extends IInterface {

    abstract class Stub extends Binder implements SmtSrvInterface {
        private static final String DESCRIPTOR = "com.galtenor.kxqp.SmtSrvInterface";

        /**
         * attachInterface makes queryLocalInterface return this stub for DESCRIPTOR inside its own
         * process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SmtSrvInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the Stub itself; a remote binder becomes a Proxy whose only
            // member hands that binder back.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SmtSrvInterface) {
                return (SmtSrvInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SmtSrvInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
