/*
 * Runnable that holds a context and a dismiss callback, and calls
 * AssistantPermissionHelper.refreshVmState with them when run, deferring that refresh to whoever
 * executes it.
 */
package com.galtenor.kxqp.util;

import android.content.Context;

public final class ContextRunnable implements Runnable {
    public final Context context;
    public final AssistantPermissionHelper.DismissCallback callback;

    public ContextRunnable(Context context , AssistantPermissionHelper.DismissCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AssistantPermissionHelper.refreshVmState(this.context , this.callback);
    }
}
