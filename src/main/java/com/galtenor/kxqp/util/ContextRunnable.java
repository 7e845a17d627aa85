package com.galtenor.kxqp.util;

import android.content.Context;

public final class ContextRunnable implements Runnable {
    public final Context context;

    /**
     * The callback argument is not stored; run always passes null.
     */
    public ContextRunnable(Context context , AssistantPermissionHelper.DismissCallback callback) {
        this.context = context;
    }

    @Override
    public final void run() {
        AssistantPermissionHelper.refreshVmState(this.context , null);
    }
}
