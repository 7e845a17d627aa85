/*
 * Decides whether an app may be launched or installed. checkAndRunWithDismiss first asks
 * ApkFileUtils whether an arm64 build of the package exists. If not, the 32-bit path may clear
 * per-user preference flags and show a not-supported dialog. If so, one fixed package and the
 * messenger list also need an arm64 com.android.vending apk or a ready assistant. When the checks
 * pass it calls CompletionCallback.onProceed; when a dialog is shown instead, the DismissCallback
 * fires once that dialog closes.
 */
package com.galtenor.kxqp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import appinfo.AppInfo;

import app.applist.ClonedAppManager;
import applist.ProcessHelper;
import app.config.AppLists;
import app.prefs.SpManager;
import app.resources.StringResources;

/**
 * 应用安装检查器 - 统一管理应用安装状态检查和UI交互
 */
public class AppInstallChecker {

    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static AppInstallChecker instance;

    public static int state;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppInstallChecker() {
    }

    /**
     * 弹窗关闭时通知回调
     */
    public static void notifyDismiss(DismissCallback dismissCallback, DialogInterface dialogInterface) {
        // Used as the dismiss listener body of every unsupported dialog; forwards to
        // invokeDismiss, which ignores a null callback.
        invokeDismiss(dismissCallback, dialogInterface);
    }

    public static AppInstallChecker getInstance() {
        if (instance == null) {
            instance = new AppInstallChecker();
        }
        return instance;
    }

    /**
     * 检查应用是否支持64位
     *
     * @param context 上下文
     * @param pkg     包名
     * @return true 表示64位版本存在
     */
    @Deprecated
    public static boolean isInstalled(Context context, String pkg) {
        // Here "installed" means an arm64 build is present for pkg, not merely that the package
        // exists on the device.
        return ApkFileUtils.isArm64(context, pkg);
    }

    /**
     * 检查并执行应用安装或启动
     *
     * @param context  上下文
     * @param app      应用信息
     * @param callback 应用安装回调
     */
    public void checkAndRun(Context context, AppInfo app, CompletionCallback callback) {
        // Runs the same checks with no dismiss callback, so a dialog shown on a failing path
        // closes without notifying the caller.
        checkAndRunWithDismiss(context, app, callback, null);
    }

    /**
     * 检查并执行应用安装或启动，支持弹窗关闭回调
     *
     * @param context         上下文
     * @param app             应用信息
     * @param callback        应用安装回调
     * @param dismissCallback 弹窗关闭回调
     */
    public void checkAndRunWithDismiss(Context context, AppInfo app, CompletionCallback callback,
                                       DismissCallback dismissCallback) {
        boolean installed = isInstalled(context, app.getAppPackageName());
        new StringBuilder().append("checkCanStartOrInstallApp: ").append(app.getAppPackageName()).append(", ")
                .append(installed);

        // Not arm64: proceeds only when ProcessHelper.canAddShortcut is false; otherwise
        // handleB32Apk shows the unsupported dialog and onProceed is skipped.
        if (!installed) {
            // 如果不是64位
            if (handleB32Apk(context, app, dismissCallback)) {
                if (callback != null) {
                    callback.onProceed();
                }
            }
        } else {
            // 检查登录类应用的vending支持
            boolean isKtbPackage = TextUtils.equals("com.ktb.customer.qr", app.getAppPackageName());
            new StringBuilder().append("checkCanStartOrInstallApp: equals = ").append(isKtbPackage);

            // These packages also need the store apk to be arm64 or the assistant to be ready; if
            // neither holds, the login-specific message is shown and the method returns without
            // proceeding.
            if (isKtbPackage || AppLists.messengerApps.contains(app.getAppPackageName())) {
                boolean vendingSupport = GamePluginUtils.isApkFileValid(context, "com.android.vending");
                new StringBuilder().append("checkCanStartOrInstallApp: vending arm64 = ").append(vendingSupport);

                if (!vendingSupport && !AssistantPermissionHelper.isAssistantReady(context)) {
                    showUnsupportedDialog(context, null,
                            context.getString(StringResources.login_sdk_need_32bit), dismissCallback);
                    return;
                }
            }
            // Reached for arm64 apps outside the login group, or for those that passed the store
            // and assistant check.
            if (callback != null) {
                callback.onProceed();
            }
        }
    }

    private static void invokeDismiss(DismissCallback dismissCallback, DialogInterface dialogInterface) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /**
     * Returns whether the caller may proceed with a 32-bit app. When a shortcut can be added, it
     * writes false into pkg_list_for_b64 under package_userId keys for ids 0 through getUserMax
     * inclusive. For example, a max of 2 writes pkg_0, pkg_1 and pkg_2. It then shows the default
     * dialog and returns false.
     */
    private boolean handleB32Apk(Context context, AppInfo app, DismissCallback dismissCallback) {
        new StringBuilder().append("nextStepForB32Apk: ").append(app.getAppPackageName());
        boolean canAddShortcut = ProcessHelper.canAddShortcut(context, app.getAppPackageName());
        new StringBuilder().append("nextStepForB32Apk: ").append(canAddShortcut);
        if (canAddShortcut) {
            int maxUser = ClonedAppManager.getUserMax(context);
            for (int i = 0; i < maxUser + 1; i++) {
                SpManager.putBoolean2(context, "pkg_list_for_b64", app.getAppPackageName() + "_" + i, false);
                new StringBuilder().append("nextStepForB32Apk: ").append(app.getAppPackageName()).append(", ")
                        .append(i);
            }
            showDefaultUnsupportedDialog(context, app, dismissCallback);
            return false;
        }
        return true;
    }

    /**
     * 显示默认的不支持32位应用的提示对话框
     */
    public static void showDefaultUnsupportedDialog(Context context, AppInfo app, DismissCallback dismissCallback) {
        // Passes a null message so showUnsupportedDialog falls back to the not_support_32 string.
        showUnsupportedDialog(context, app, null, dismissCallback);
    }

    /**
     * 显示不支持32位应用的提示对话框
     */
    public static void showUnsupportedDialog(Context context, AppInfo app, String customContent,
                                             DismissCallback dismissCallback) {
        // customContent is shown when given, otherwise the not_support_32 string; app is unused.
        Dialog dialog = new DialogUtil.DialogBuilder()
                .setTitle(context.getString(StringResources.hint))
                .setContent(TextUtils.isEmpty(customContent)
                        ? context.getString(StringResources.not_support_32) : customContent)
                .setHideLeftButton(true)
                .setRightText(context.getString(StringResources.ok))
                .setButtonListener(new DialogUtil.ButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {
                        ActivityGuard2.dismissDialog3(dialog);
                    }
                })
                .build(context);

        // When build returns null nothing is shown, and the dismiss callback never fires.
        if (dialog != null) {
            // Registered before showing, so the callback runs whenever this dialog is dismissed.
            dialog.setOnDismissListener(dialogInterface -> notifyDismiss(dismissCallback, dialogInterface));
            ActivityGuard2.showDialog3(dialog);
        }
    }

    /**
     * 检查64位助手是否已安装
     */
    public static boolean isB64Installed(Context context) {
        // The assistant is this app's own package name with a .b64 suffix; for example, host
        // com.a.b looks for com.a.b.b64.
        String assistantPkg = context.getPackageName() + ".b64";
        return PackageInfoUtils.isPackageInstalled(context, assistantPkg);
    }

    // ==================== 内部类和接口 ====================


    /**
     * 应用安装回调接口
     */
    public interface CompletionCallback {
        /**
         * 执行应用安装或启动
         */
        void onProceed();
    }

    /**
     * 关闭回调接口
     */
    public interface DismissCallback {
        /**
         * 关闭回调
         */
        void onDismiss();
    }
}
