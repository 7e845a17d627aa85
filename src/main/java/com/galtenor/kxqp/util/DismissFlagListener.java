package com.galtenor.kxqp.util;

import android.content.Context;
import android.content.DialogInterface;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    public final boolean[] flags;
    public final Context context;

    /**
     * The callback is discarded, and null is passed on dismiss.
     */
    public DismissFlagListener(AssistantPermissionHelper.DismissCallback callback , boolean[] flags , Context context) {
        this.flags = flags;
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AssistantPermissionHelper.onAssociationDialogDismissed(null , this.flags , this.context , dialogInterface);
    }
}
