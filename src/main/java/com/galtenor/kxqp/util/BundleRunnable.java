package com.galtenor.kxqp.util;

import android.content.Context;
import android.os.Bundle;

public final class BundleRunnable implements Runnable {
    public final Bundle bundle;
    public final Context context;

    public BundleRunnable(Bundle bundle , Context context , AssistantPermissionHelper.DismissCallback callback) {
        this.bundle = bundle;
        this.context = context;
    }

    @Override
    public final void run() {
        // The stored callback was dropped at construction, so null is passed.
        AssistantPermissionHelper.handleAssistantStatus(this.bundle , this.context , null);
    }
}
