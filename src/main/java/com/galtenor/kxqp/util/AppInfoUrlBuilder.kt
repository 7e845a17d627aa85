/*
 * Collects an app's package name, uid, version code, ABI and per-app path counters into a JSON
 * parameter object and returns it as text. Each public entry point either resolves an AppInfo from
 * a uid and package name through AppEntityFactory or takes one directly. It then passes the
 * AppInfo to buildParams and adds its own optional keys before serialising.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.text.TextUtils
import appinfo.AppInfo
import java.io.File

object AppInfoUrlBuilder {

    /**
     * With a null context or AppInfo, the returned builder carries none of the fields below, so
     * callers still get serialisable output.
     */
    private fun buildParams(context: Context?, appInfo: AppInfo?): JsonBuilder {
        if (appInfo == null || context == null) return JsonBuilder.createInitialized()
        val pkg = appInfo.appPackageName
        var path = PackageInfoUtils.getApkSourcePath(context, pkg)
        var version: String

        // The recorded path wins if it differs from the installed source path, is non-empty and
        // exists on disk. In that case its version comes from that APK file and the same path is
        // used for the ABI check. Otherwise the installed package's version code is read.
        if (path != appInfo.path && !TextUtils.isEmpty(appInfo.path) && File(appInfo.path).exists()
        ) {
            version =
                PackageInfoUtils.getApkVersionCode(
                    context,
                    ApkCopyUtil.withBaseApk(appInfo.path)
                ).toString()
            path = appInfo.path
        } else {
            version = PackageInfoUtils.getVersionCode(context, appInfo.appPackageName).toString()
        }
        val abi = if (ApkFileUtils.isArm64ByPath(context, appInfo.appPackageName, path)) "64" else "32"

        val builder = JsonBuilder.createInitialized()
            .putString("pkg", appInfo.appPackageName)
            .putString("uid", appInfo.uid.toString())
            .putString("ver", version)
            .putString("abi", abi)

        val pathCount = PathStatistics.getInstance(context)
            .getPathCount(appInfo.uid, appInfo.appPackageName)
        // Each counter is written only when non-zero, so a zero count leaves its key absent rather
        // than 0.
        if (pathCount != 0) {
            builder.putValue("path", pathCount)
        }
        val path1Count = PathStatistics.getInstance(context)
            .getPath1Count(appInfo.uid, appInfo.appPackageName)
        if (path1Count != 0) {
            builder.putValue("path1", path1Count)
        }
        return builder
    }

    /**
     * Resolves or creates the AppInfo for uid and pkg, then builds the parameters with both flags
     * off.
     */
    @JvmStatic
    fun buildUrl(context: Context?, uid: Int, pkg: String?): String =
        buildUrlWithFlags(context, AppEntityFactory.getOrCreateAppEntity(context, uid, pkg))

    /**
     * A shortcut adds "type" as the string "1", and auto start adds "auto_start" as the number 1.
     * With both false, the output is just the base parameters.
     */
    @JvmStatic
    fun buildUrlWithFlags(
        context: Context?,
        appInfo: AppInfo?,
        isShortcut: Boolean = false,
        autoStart: Boolean = false,
    ) = buildParams(context, appInfo).apply {
        if (isShortcut) putString("type", "1")
        if (autoStart) putValue("auto_start", 1)
    }.toJsonString()

    @JvmStatic
    fun buildUrlAutoStart(context: Context?, uid: Int, pkg: String?, autoStart: Boolean) =
        buildUrlWithFlags(context, AppEntityFactory.getOrCreateAppEntity(context, uid, pkg), autoStart = autoStart)

    @JvmStatic
    fun buildUrlForInfo(context: Context?, appInfo: AppInfo?, autoStart: Boolean) =
        buildUrlWithFlags(context, appInfo, autoStart = autoStart)

    @JvmStatic
    fun buildUrlWithTime(context: Context?, uid: Int, pkg: String?, time: Long): String {
        val builder = buildParams(context, AppEntityFactory.getOrCreateAppEntity(context, uid, pkg))
        builder.putValue("time", time)
        return builder.toJsonString()
    }
}
