/*
 * Dialog dismiss listener that forwards the callback, the boolean array, the context and the
 * dismissed dialog to AssistantPermissionHelper.onAssociationDialogDismissed. The array is held by
 * reference, so writes made to it before dismissal are visible to that handler.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.content.DialogInterface;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {
    public final boolean[] flags;
    public final Context context;
    public final AssistantPermissionHelper.DismissCallback callback;

    public DismissFlagListener(AssistantPermissionHelper.DismissCallback callback , boolean[] flags , Context context) {
        this.flags = flags;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AssistantPermissionHelper.onAssociationDialogDismissed(this.callback , this.flags , this.context , dialogInterface);
    }
}
