/*
 * Keeps a cloned package in step with the installed one. checkPackageUpdate compares the installed
 * APK source path with the sourceDir recorded for the clone under the given uid. When the clone is
 * missing or points elsewhere, it re-adds the package from the installed path through
 * ClonedAppManager. checkUpdate runs this check on an IO thread and then calls back on the main
 * thread; checkAllPackages walks ProcessHelper.sharePackages one at a time on the caller's thread.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.applist.ClonedAppManager
import applist.ProcessHelper
import app.packages.ApplicationBridge

/**
 * 文件名：AppUpdateChecker
 *
 * 描述: 检测应用是否版本更新辅助类
 *
 */
object AppUpdateChecker {
    // 按 uid + 包名加锁，interned 字符串保证同一组合使用同一把锁
    fun checkPackageUpdate(context: Context, uid: Int, packageName: String) = synchronized((uid.toString() + packageName).intern()) {
        // An empty path leaves nothing installed to copy from, so the check ends with no change.
        val apkSourcePath = PackageInfoUtils.getApkSourcePath(context, packageName)
        if (TextUtils.isEmpty(apkSourcePath)) {
            return@synchronized
        }
        val packageInfo = ApplicationBridge.getInstance().getPackageInfoInternal(uid, packageName, PackageManager.GET_META_DATA)

        "checkPackageUpdate: uid = $uid packageName = $packageName packageInfo = $packageInfo".i()

        // Example: an installed /data/app/com.foo-2/base.apk against a recorded
        // /data/app/com.foo-1/base.apk differ, so the package is re-added; the copy result is
        // ignored.
        if (packageInfo == null || packageInfo.applicationInfo?.sourceDir != apkSourcePath) {
            // 更新游戏版本
            copyPackage(context, uid, packageName, apkSourcePath)
        }
    }

    /** Checks the clone's package for an update off the main thread, then goes on with the launch on it. */
    fun checkUpdate(context: Context, app: appinfo.AppInfo, isPrivate: Boolean, onChecked: () -> Unit) {
        ThreadUtil.executeOnIo {
            checkPackageUpdate(context, app.getUid(), app.getAppPackageName())
            ThreadUtil.runOnMainThread { onChecked() }
        }
    }

    /**
     * Returns ClonedAppManager.addApp's result for these install options; the only caller here
     * discards it.
     */
    private fun copyPackage(context: Context, uid: Int, packageName: String, apkPath: String): Boolean {
        return ClonedAppManager.getInstance().addApp(
            context,
            ClonedAppManager.InstallOptions()
                .setUserId(uid)
                .setPackageName(packageName)
                .setApkPath(apkPath)
                .setEnableCapFlag(true)
                .setShowResult(false)
                .setCheckSdkUpdate(false)
                .setUseApkPath(false)
        )
    }

    fun checkAllPackages(context: Context, uid: Int) {
        ProcessHelper.sharePackages.forEach {
            checkPackageUpdate(context, uid, it)
        }
    }
}
