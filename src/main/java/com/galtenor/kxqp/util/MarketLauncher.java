/*
 * Checks whether a cloned app's package is installed before opening it, and if not offers to
 * install it from a store or to delete its data. checkMultiAppInstall returns true when the app
 * can proceed. Otherwise it shows an install dialog whose cancel button leads to a clear-data
 * dialog. Choosing delete there uninstalls on a background thread and then reports true through
 * ResultCallback on the main thread via the singleton's handler.
 */
package com.galtenor.kxqp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import appinfo.AppInfo;

import applist.ProcessHelper;
import app.resources.StringResources;

/**
 * 应用商店启动器
 * 负责检查应用安装状态和打开应用商店
 */
public class MarketLauncher {

    private static MarketLauncher instance;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    private MarketLauncher() {
    }

    public static MarketLauncher getInstance() {
        if (instance == null) {
            synchronized (MarketLauncher.class) {
                if (instance == null) {
                    instance = new MarketLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 打开应用商店
     * @param context 上下文
     * @param pkg 包名
     * @param targetMarket 目标商店
     */
    public static void openMarket(Context context, String pkg, String targetMarket) {
        try {
            // An empty package returns silently, and any exception from startActivity is printed
            // and swallowed.
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An empty targetMarket leaves the intent open to any store that handles market URIs;
            // a package name pins it to that store.
            if (!TextUtils.isEmpty(targetMarket)) {
                intent.setPackage(targetMarket);
            }
            // NEW_TASK lets the launch work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示清除数据对话框
     */
    private void showClearDataDialog(Context context, AppInfo appInfo, ResultCallback callback) {
        if (appInfo == null) {
            return;
        }

        // 使用 DialogBuilder 构建标准对话框
        Dialog dialog = new DialogUtil.DialogBuilder()
                .setTitle(context.getString(StringResources.hint))
                .setContent(context.getString(StringResources.dialog_for_clear_data_content))
                .setLeftText(context.getString(StringResources.delete_data_for_app))
                .setRightText(context.getString(StringResources.save_data_for_app))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        // 删除应用数据
                        dismissDialog(dialog);
                        // Deletion runs off the main thread, and mainHandler then posts the result
                        // back so the callback runs on the main thread.
                        new Thread(() -> clearDataAndNotify(context, appInfo, callback)).start();
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        // 保留数据
                        dismissDialog(dialog);
                    }

                    private void clearDataAndNotify(Context context, AppInfo appInfo, ResultCallback callback) {
                        UninstallUtil.uninstallWithoutCallback(context, appInfo);
                        mainHandler.post(() -> notifyResult(callback));
                    }

                    private static void notifyResult(ResultCallback callback) {
                        // After deletion the result is always true; a null callback is ignored.
                        if (callback != null) callback.onResult(true);
                    }
                })
                .build(context);

        // Shown only when the context is an Activity that is not finishing; otherwise nothing
        // appears and no callback ever fires.
        if (dialog != null && !dialog.isShowing() && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 检查应用安装状态
     * @param context 上下文
     * @param appInfo 应用信息
     * @param callback 回调
     * @return true表示可直接继续，false表示无应用信息或已弹出安装提示
     */
    public boolean checkMultiAppInstall(Context context, AppInfo appInfo, ResultCallback callback) {
        // Null appInfo returns false with no dialog and no callback.
        if (appInfo == null) {
            return false;
        }
        // An app whose apk path is a cache directory is treated as ready and skips the
        // install check.
        boolean isCachePath = MultiAppManager.INSTANCE.isCacheDirPath(context, appInfo.getPath());
        if (isCachePath) {
            return true;
        }
        // An app with no package name cannot be checked, so it is allowed to proceed.
        if (TextUtils.isEmpty(appInfo.getAppPackageName())) {
            return true;
        }
        new StringBuilder().append("checkMultiAppInstallStatus: context = ").append(context);
        boolean appInstalled = ProcessHelper.isPackageInstalled(
                context, appInfo.getAppPackageName());
        if (appInstalled) {
            return true;
        }

        // 构建对话框内容
        String content = String.format(
                context.getString(StringResources.multi_app_install_status_content),
                appInfo.getAppName()
        );

        // 使用 DialogBuilder 构建标准对话框
        Dialog dialog = new DialogUtil.DialogBuilder()
                .setTitle(context.getString(StringResources.hint))
                .setContent(content)
                .setLeftText(context.getString(StringResources.dialog_cancel))
                .setRightText(context.getString(StringResources.install_now))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        // Cancel opens the clear-data dialog rather than just closing.
                        dismissDialog(dialog);
                        // 取消，显示清除数据对话框
                        showClearDataDialog(context, appInfo, callback);
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        // Install opens the package's store page without choosing a specific
                        // store.
                        dismissDialog(dialog);
                        // 现在安装
                        openMarket(context, appInfo.getAppPackageName(), "");
                    }
                })
                .build(context);

        new StringBuilder().append("checkMultiAppInstallStatus: context = ").append(context);
        if (dialog != null && !dialog.isShowing() && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        // False is returned as soon as the dialog is built, before the user answers. The
        // clear-data outcome arrives later through the callback, and the install path never calls
        // it.
        return false;
    }

    /**
     * 结果回调接口
     */
    public interface ResultCallback {
        /**
         * 处理完成回调
         * @param canOpen 是否可以打开
         */
        void onResult(boolean canOpen);
    }
}
