/*
 * Runnable that captures a bundle, a context and a dismiss callback, and passes them to
 * AssistantPermissionHelper.handleAssistantStatus when run. This lets the call be deferred
 * wherever a Runnable is accepted.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.os.Bundle;

public final class BundleRunnable implements Runnable {
    public final Bundle bundle;
    public final Context context;
    public final AssistantPermissionHelper.DismissCallback callback;

    public BundleRunnable(Bundle bundle , Context context , AssistantPermissionHelper.DismissCallback callback) {
        this.bundle = bundle;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AssistantPermissionHelper.handleAssistantStatus(this.bundle , this.context , this.callback);
    }
}
