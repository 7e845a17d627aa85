/*
 * Shows short toasts through one shared Toast object. Reusing it means a new message replaces the
 * text on screen rather than queuing another toast. Every public method ends in showToastSafe,
 * which shows the toast directly on the main thread or posts the work there from any other thread.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Description Toast工具类
 */
public class ToastUtil {

    /**
     * Created on the first show from the application context and reused for every later message.
     */
    private static Toast toast;

    /**
     * 显示Toast
     */
    private static void showToast(Context context, String text) {
        if (toast == null) {
            // The application context is used so that the static field does not hold an Activity.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(text);
            toast.show();
        }
    }


    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void showToastInternal(Context context, String text) {
        showToast(context, text);
    }

    public static void showResToast(Context context, int resId) {
        // The resource string is resolved on the calling thread, before any switch to the main
        // thread.
        String msg = context.getString(resId);
        showToastSafe(context, msg);
    }

    public static void showToastSafe(Context context, String msg) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //主线程就直接执行
            showToast(context, msg);
        } else {
            // The lambda holds the context until the main looper runs it.
            mainHandler.post(() -> showToastInternal(context, msg));
        }
    }

    public static void show(Context context, int resId) {
        showResToast(context, resId);
    }

    public static void showRes(Context context, int resId) {
        showResToast(context, resId);
    }

    public static void showToast(Context context, int resId) {
        showResToast(context, resId);
    }

    public static void showText(Context context, String msg) {
        showToastSafe(context, msg);
    }

}
