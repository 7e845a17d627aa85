/*
 * Warns the user before launching a cloned app built for an older SDK when, on Android 13 or
 * later, this app lacks storage permission. showLowApiDialog either calls startCallback at once or
 * shows a dialog whose right button sends the user to the Play Store. When the app is not an
 * installed APK, the store opens normally and the AppInfo is kept in cachedEInfo. The init block
 * registers a listener with AddDataBuildUtil the first time this object is used. Later reports
 * from that listener reach postAppStartNotification, which uses up the cached entry once and may
 * post a notification about the app.
 */
package com.galtenor.kxqp.util

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import appinfo.AppInfo
import com.galtenor.kxqp.util.ProgressDialogManager.CancelCallback
import callback.ActionCallback
import com.galtenor.kxqp.push.FirebaseMessageUtil
import com.galtenor.kxqp.push.model.PushData
import app.applist.ClonedAppManager
import app.prefs.SpManager
import app.resources2.StringResources
import app.launcher.StoreLauncher
import com.galtenor.kxqp.util.AddDataBuildUtil

/**
 * 低版本App游戏未授权储存权限通知
 */
object LowApiNotifier {

    /**
     * Kotlin runs this once, on first access to LowApiNotifier, so reports made before then are
     * not received.
     */
    init {
        AddDataBuildUtil.addListener { context, packageName ->
            postAppStartNotification(context, packageName)
        }
    }

    /**
     * Holds one pending app at a time: written by the dialog's right button and cleared by
     * postAppStartNotification, so a second store launch overwrites the first.
     */
    private var cachedEInfo: AppInfo? = null

    /**
     * 游戏启动后的通知逻辑（缓存的游戏只触发一次）
     * 1. 需有通知权限才通知
     * 2. targetSdk < 33 不通知
     * 3. android 13+ 弹通知提示用户
     */
    private fun postAppStartNotification(context: Context, packageName: String) {
        ("postAppStartNotification: mCacheEInfo = $cachedEInfo")
        // If the reported package cannot be resolved, the method returns before clearing, so the
        // cached entry waits for a later report.
        if (cachedEInfo == null) return
        val appInfo = PackageInfoUtils.getApplicationInfo(context, packageName) ?: return
        // The entry is cleared before the package name is compared, so a report for a different
        // package also throws it away.
        val eInfo = cachedEInfo!!
        //只触发一次，防止多次
        cachedEInfo = null
        if (eInfo.getAppPackageName() != packageName) return
        if (!SdkVersionChecker.isAndroid13OrLater()) return
        if (!PermissionUtil.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) return
        // Only an app that now targets 33 or higher gets the notification, for example after the
        // user updated it from the store.
        if (appInfo.targetSdkVersion < 33) return

        val title = context.getString(StringResources.low_api_dialog_notification_title)
        val body = context.getString(StringResources.low_api_dialog_notification_body, eInfo.getAppName())

        // The notification carries the cached app's uid and package name together with the
        // localized title and body.
        FirebaseMessageUtil.showNotification(
            context, PushData.create(
                eInfo.getUid(), eInfo.getAppPackageName(),
                title, body
            )
        )
    }

    /**
     * 显示低版本App兼容提示弹窗
     * targetSdk < 33 且无存储权限时提示
     */
    fun showLowApiDialog(
        context: Context,
        eInfo: AppInfo,
        startCallback: ActionCallback,
        cancelCallback: CancelCallback
    ) {
        // Every early exit below calls startCallback.onStart, so the launch goes ahead without a
        // prompt; cancelCallback is reached only from the dialog's cancel listener.
        if (ActivityGuard2.isContextFinished(context)) {
            startCallback.onStart()
            return
        }

        if (!SdkVersionChecker.isAndroid13OrLater()) {
            startCallback.onStart()
            return
        }

        // 判断是否在不再提醒名单
        if (SpManager.getBoolean(
                context,
                "low_api_config",
                "no_longer_remind_" + eInfo.getAppPackageName(),
                false
            )
        ) {
            // The flag read here is the one the dismiss listener below saves when the checkbox was
            // ticked.
            startCallback.onStart()
            return
        }

        // A path under one of this app's own directories is read as an apk file, and as an
        // installed package when that file can't be read (a split APK's directory). Any other
        // path is looked up as an installed package.
        val localInfo: PackageInfo? = if ((eInfo.getPath().contains((context.packageName)))) {
            // 路径在本应用目录下，读取 apk 的包信息
            PackageInfoUtils.getApkPackageInfo(context, eInfo.getPath())
                ?: PackageInfoUtils.getPackageInfo(context, eInfo.getAppPackageName())
        } else {
            // 否则读取已安装包的信息
            PackageInfoUtils.getPackageInfo(context, eInfo.getAppPackageName())
        }

        // Without package information the targetSdk cannot be checked, so the launch is not
        // blocked.
        if (localInfo == null) {
            startCallback.onStart()
            return
        }

        // A null applicationInfo skips the targetSdk check and moves on to the permission check.
        val localAppInfo = localInfo.applicationInfo
        // 判断targetSdk >= 33 不需要提示
        if (localAppInfo != null && localAppInfo.targetSdkVersion >= 33) {
            startCallback.onStart()
            return
        }

        // Once this app holds WRITE_EXTERNAL_STORAGE, an older target SDK is not treated as a
        // problem.
        if (PermissionUtil.hasPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            startCallback.onStart()
            return
        }

        val appName = getAppLabel(context, localInfo)

        // Written by the checkbox listener and read by the dismiss listener, so the box's state at
        // the moment of closing decides.
        var noLongerRemind = false

        // build may return null; the dismiss listener is then not attached, and the null is still
        // passed to showDialog3.
        val build: Dialog? = DialogUtil.DialogBuilder()
            .setTitle(context.getString(StringResources.hint))
            .setContent(context.getString(StringResources.low_api_dialog_content, appName))
            .setLeftText(context.getString(StringResources.low_api_dialog_left_btn))
            .setRightText(context.getString(StringResources.low_api_dialog_right_btn))
            .setButtonListener(object : DialogUtil.ButtonListener {
                // Closes the dialog and then lets the launch go ahead.
                override fun onLeftClick(dialog: Dialog) {
                    ActivityGuard2.dismissDialog3(dialog)
                    startCallback.onStart()
                }

                // Unlike the left button, this path never calls startCallback, so the pending
                // launch is replaced by a trip to the store.
                override fun onRightClick(dialog: Dialog) {
                    ActivityGuard2.dismissDialog3(dialog)
                    // An installed APK is updated through the Play Store running in the clone's
                    // user space; any other path uses the device's normal store.
                    if (ApkCopyUtil.isInstalledApk(
                            context,
                            eInfo.getPath()
                        )
                    ) {
                        // 打开应用商店
                        val userInfo = AppEntityFactory.getOrCreateAppEntity(
                            context,
                            eInfo.getUid(), "com.android.vending"
                        )

                        // The Play Store entity for the clone's uid is opened on the main thread
                        // before the details intent below is sent.
                        ThreadUtil.runOnMainThread({
                            AppLauncher.openAppAndSchedule(context, userInfo)
                        })

                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("market://details?id=" + eInfo.getAppPackageName()))

                        // FLAG_ACTIVITY_NEW_TASK is needed because this context may not be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        //指定由 Play 商店处理
                        intent.setPackage("com.android.vending")
                        // Starts the Play Store's APK in the same user id as the app, installing
                        // it there first if needed and launching through a dummy activity with the
                        // details intent.
                        val startBean = ClonedAppManager.StartBean().setUserId(userInfo.getUid())
                            .setSource("com.android.vending")
                            .setApkPath(PackageInfoUtils.getApkSourcePath(context, "com.android.vending"))
                            .setInstallFirst(true)
                            .setUseDummyActivity(true)
                            .setIntent(intent)
                        ClonedAppManager.getInstance().startAppWithStartBean(context, startBean)
                    } else {
                        // Cached before the store is opened, so the install report that follows
                        // can be matched to this app.
                        cachedEInfo = eInfo
                        StoreLauncher.launchStore(context, eInfo.getAppPackageName())
                    }
                }
            })
            .setHideLeftButton(true)
            .setCheckboxListener { isChecked ->
                noLongerRemind = isChecked
            }
            .setCancelListener { ->
                cancelCallback.onCancel()
            }
            .build(context)

        // Runs on every dismissal, including both button clicks, since they dismiss the dialog
        // first.
        build?.setOnDismissListener { dialog ->
            if (noLongerRemind) {
                SpManager.putBoolean2(
                    context, "low_api_config",
                    "no_longer_remind_" + eInfo.getAppPackageName(), true
                )
            }
        }

        ActivityGuard2.showDialog3(build)
    }

    /**
     * Uses the label the PackageManager resolves from the package's applicationInfo.
     */
    private fun getAppLabel(context: Context, localInfo: PackageInfo) = localInfo.applicationInfo
        .loadLabel(context.packageManager).toString()

}
