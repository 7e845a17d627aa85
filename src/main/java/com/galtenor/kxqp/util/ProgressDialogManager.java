package com.galtenor.kxqp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource2.AnimIds;
import app.resource2.DrawableIds;
import app.resource2.LayoutRes;
import app.resource2.StyleIds;
import app.resource2.ViewIds;

/**
 * Progress Dialog
 */
public class ProgressDialogManager {

    private static ProgressDialogManager instance = null;
    private Dialog dialog = null;

    private ProgressDialogManager() {
    }

    /**
     * @return the shared instance.
     */
    public static ProgressDialogManager getInstance() {
        // Double-checked locking without volatile on the instance field.
        if (instance == null) {
            synchronized (ProgressDialogManager.class) {
                if (instance == null) {
                    instance = new ProgressDialogManager();
                }
            }
        }
        return instance;
    }


    /**
     * Forwards a dialog cancel to the callback, if any.
     */
    private static void onDialogCancel(CancelCallback onCancelCallback, DialogInterface dialog) {
        // Dialogs without a callback are not cancelable, so this only fires when one was given.
        if (onCancelCallback != null) {
            onCancelCallback.onCancel();
        }
    }


    /**
     * Called when the progress dialog is cancelled.
     */
    public interface CancelCallback {

        void onCancel();

    }

    /**
     * Cancels the remembered dialog if it is showing.
     */
    public void dismissDialog() {
        // Cancel, not dismiss, so the cancel callback of the remembered dialog also runs.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog and remembers it.
     */
    public Dialog showProgress(Context context, String note) {
        return showProgressFull(context, note, true, null);
    }

    /**
     * Progress dialog flag
     * @param context context
     * @param note    note
     * @param flag    whether to remember the dialog
     */
    public Dialog showProgressWithFlag(Context context, String note, boolean flag) {
        return showProgressFull(context, note, flag, null);
    }

    /**
     * @param context          context
     * @param note             note
     * @param flag             whether to remember the dialog
     * @param onCancelCallback called on cancel; the dialog is cancelable only when set
     */
    public Dialog showProgressFull(Context context, String note, boolean flag, CancelCallback onCancelCallback) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }
        // Set text
        View contentView = ViewInflater.inflateView(context, LayoutRes.custom_progress_dialog);
        ImageView imageView = contentView.findViewById(ViewIds.custom_progress_dialog_img);
        imageView.setImageResource(DrawableIds.spinner);
        Animation progressAnim = AnimationUtils
                .loadAnimation(context, AnimIds.progress_animator);
        imageView.startAnimation(progressAnim);
        TextView tv_note = contentView.findViewById(ViewIds.progress_note);
        tv_note.setText(note);
        
        Dialog progressDialog = new Dialog(context, StyleIds.custom_dialog_theme);
        Window window = progressDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableIds.dialog_transparent_bg);
        }
        progressDialog.setContentView(contentView);
        // Set touch to keep
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancellable
        progressDialog.setCancelable(onCancelCallback != null);
        // Notify the callback on cancel
        progressDialog.setOnCancelListener(dialog -> onDialogCancel(onCancelCallback, dialog));
        // Show progress dialog
        if (!progressDialog.isShowing()) {
            try {
                // A show failure is swallowed; the dialog is still returned and remembered if the
                // flag is set.
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only remembered dialogs can be closed later through dismissDialog; others the caller
        // must close.
        if (flag) {
            dialog = progressDialog;
        }
        return progressDialog;
    }

}
