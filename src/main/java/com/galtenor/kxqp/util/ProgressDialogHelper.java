/*
 * Shows a full-screen, non-cancelable progress dialog and advances its bar one step per second on
 * the main thread. A single instance holds the current bar and dialog. Showing a dialog or
 * attaching a bar starts the tick loop; finishProgress fills the bar, stops ticking and closes the
 * dialog 100 ms later.
 */
package com.galtenor.kxqp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleRes;

import java.util.concurrent.TimeUnit;

/**
 * Description: 进度条对话框助手类.
 *
 */
public class ProgressDialogHelper {

    private static ProgressDialogHelper instance;
    private ProgressBar progressBar;
    private Dialog progressDialog;
    private final int tickMessage = 1;
    private final int finishMessage = 2;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ticks stop one short of max, so only finishProgress fills the bar; with max 120
                // the bar stops at 119. The message reschedules itself every second even while no
                // bar is attached, and only finishProgress removes it.
                case tickMessage:
                    if (progressBar != null) {
                        int max = progressBar.getMax();
                        int progress = progressBar.getProgress();
                        new StringBuilder().append("handleMessage: progress = ").append(progress);
                        if (progress < max - 1) {
                            progressBar.setProgress(progress + 1);
                        }
                    }
                    handler.sendEmptyMessageDelayed(tickMessage, TimeUnit.SECONDS.toMillis(1));
                    break;
                case finishMessage:
                    // Clearing both fields makes a later finishProgress a no-op until a new bar is
                    // shown or attached.
                    dismissDialog(progressDialog);
                    progressDialog = null;
                    progressBar = null;
                    break;
                default:
                    break;
            }
        }
    };

    private ProgressDialogHelper() {
    }

    public static synchronized ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    /**
     * Does nothing when no bar is attached. Otherwise it drops pending ticks and any earlier
     * finish, so one dismissal runs 100 ms after the bar is drawn full.
     */
    public void finishProgress() {
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
            handler.removeMessages(tickMessage);
            handler.removeMessages(finishMessage);
            handler.sendEmptyMessageDelayed(finishMessage, 100);
        }
    }

    public void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(Context context) {
        showProgressWithMessage(context, null);
    }

    public void showProgressWithMessage(Context context, String message) {
        // For a non-Activity context no dialog is built; any previous dialog is shown again and
        // the timer restarts on the old bar.
        if (context instanceof Activity) {
            dismissDialog(progressDialog);
            progressDialog = new Dialog(context, StyleRes.pop_custom_dialog_theme);
            View view = ViewInflater.inflateView(context, LayoutRes.add_progress);
            progressDialog.setContentView(view);
            progressBar = view.findViewById(IdRes.as_progress);
            // 120 steps, which is two minutes at one step per second.
            progressBar.setMax((int) TimeUnit.MINUTES.toSeconds(2));
            progressBar.setProgress(0);
            progressDialog.setCancelable(false);
            if (!TextUtils.isEmpty(message)) {
                TextView tvContent = view.findViewById(IdRes.tv_content);
                tvContent.setText(message);
            }
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(StyleRes.dialogFadeAnim);
                WindowManager.LayoutParams params = window.getAttributes();
                // -1 is MATCH_PARENT, so the dialog window fills the screen.
                params.width = -1;
                params.height = -1;
                window.setAttributes(params);
            }
        }
        showDialog(progressDialog);
        // 开启进度定时器
        handler.removeMessages(tickMessage);
        handler.sendEmptyMessageDelayed(tickMessage, TimeUnit.SECONDS.toMillis(1));
    }

    //进度条由外部赋值，所以需要传入一个进度条进行跳动追踪。传入后在本类维护跳动，外部只负责调用finish
    public void attachProgressBar(ProgressBar bar) {
        // The given bar replaces the current one without being reset to 0, so ticking continues
        // from its present progress.
        this.progressBar = bar;
        handler.removeMessages(tickMessage);
        handler.sendEmptyMessageDelayed(tickMessage, TimeUnit.SECONDS.toMillis(1));
    }
}
