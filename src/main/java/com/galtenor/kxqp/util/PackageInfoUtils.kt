/*
 * Wraps PackageManager lookups for installed packages and for APK files on disk, returning empty
 * strings, 0 or null for a missing package. Installed-package helpers go through getPackageInfo or
 * getApplicationInfo, and archive helpers go through getApkPackageInfo. The label, icon, version
 * and path helpers are built on those two paths. getApkSourcePath and hasMultipleApks also inspect
 * the file system under the recorded source directory or fixed /data/app name patterns.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils
import common.NullableUtil
import ext.PackageInfoUtil
import ext.getApplicationInfoCompat
import ext.getPackageArchiveInfoCompat
import ext.getPackageInfoCompat
import java.io.File
import java.io.FilenameFilter

/**
 * 此类主要封装获取应用包名相关信息的方法
 */
object PackageInfoUtils {

    /**
     * 返回当前程序的应用程序名
     */
    @JvmStatic
    fun getCurrentAppLabel(context: Context): String {
        return getAppLabel(context, context.packageName)
    }

    /**
     * 通过包名获取应用程序的名称
     */
    @JvmStatic
    fun getAppLabel(context: Context, pkgName: String?): String {
        val pkgFullInfo = getPackageInfo(context, pkgName)
        // Returns an empty string when the package is not found or has no ApplicationInfo; the
        // label is loaded through the calling app's PackageManager.
        return pkgFullInfo?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
    }

    /**
     * 通过apk文件目录获取名称
     */
    @JvmStatic
    fun getApkLabel(context: Context, apkFilepath: String?): String {
        val pkgFullInfo = getApkPackageInfo(context, apkFilepath)
        return pkgFullInfo?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
    }


    /**
     * 通过包名获取应用的ApplicationInfo
     */
    @JvmStatic
    fun getApplicationInfo(context: Context, packageName: String?): ApplicationInfo? {
        return try {
            // A null packageName throws NullPointerException from !!, which this catch does not
            // handle, so callers must pass a non-null name; an unknown name returns null.
            context.packageManager.getApplicationInfoCompat(packageName!!, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * 获取 apk 文件的 ApplicationInfo
     *
     * @param apkFilepath : apk 文件完整路径
     */
    @JvmStatic
    fun getApkApplicationInfo(context: Context, apkFilepath: String?): ApplicationInfo? {
        val pkgInfo = getApkPackageInfo(context, apkFilepath)
        return if (pkgInfo == null) {
            null
        } else {
            pkgInfo.applicationInfo
        }
    }

    /**
     * 获取APK完整源路径名称，含有.apk后缀
     */
    @JvmStatic
    fun getApkSourcePath(context: Context, pkgName: String): String {
        // An empty or unresolvable package name yields an empty string, which is also the result
        // when no candidate path exists.
        if (TextUtils.isEmpty(pkgName)) {
            return ""
        }
        val appInfo = getApplicationInfo(context, pkgName)
            ?: return ""

        // The recorded sourceDir wins whenever it is non-empty and still exists on disk; the
        // guessed paths below are only fallbacks.
        if (!TextUtils.isEmpty(appInfo.sourceDir) && File(appInfo.sourceDir).exists()) {
            return appInfo.sourceDir
        }
        val usesNewApkLayout = SdkVersionChecker.instance.usesNewApkLayout()
        // For example, with pkgName "com.example" the new layout first tries
        // /data/app/com.example-1/base.apk and the old layout tries /data/app/com.example.apk.
        val path: String = if (usesNewApkLayout) {
            // 新的目录结构下，apk 文件位于 /data/app/[packageName]-1/base.apk
            "/data/app/$pkgName-1/base.apk"
        } else {
            "/data/app/$pkgName.apk"
        }
        if (File(path).exists()) {
            return path
        }
        val formatter = "/data/app/$pkgName"
        // Probes suffixes 1 through 99 in order and returns the first that exists, e.g.
        // /data/app/com.example-7/base.apk; in the new layout, suffix 1 is checked a second time
        // here.
        for (i in 1..99) {
            val anotherName: String = if (usesNewApkLayout) {
                "$formatter-$i/base.apk"
            } else {
                "$formatter-$i.apk"
            }
            if (File(anotherName).exists()) {
                return anotherName
            }
        }
        return ""
    }

    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String?): PackageInfo? {
        return try {
            // Same rules as getApplicationInfo: a null name throws, and an unknown name returns
            // null.
            context.packageManager.getPackageInfoCompat(packageName!!, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * 通过apk文件的路径获取PackageInfo
     */
    @JvmStatic
    fun getApkPackageInfo(context: Context, apkFilepath: String?): PackageInfo? {
        var pi: PackageInfo? = null
        try {
            // Any exception, including the one a null path raises, is caught below and leaves pi
            // as null or as already assigned.
            pi = context.packageManager.getPackageArchiveInfoCompat(apkFilepath!!, PackageManager.GET_META_DATA)
            val applicationInfo = pi?.applicationInfo
            if (applicationInfo != null) {
                // Archive info does not point at the file itself; setting both source paths to the
                // APK lets loadLabel and loadIcon read the archive's resources.
                applicationInfo.sourceDir = apkFilepath
                applicationInfo.publicSourceDir = apkFilepath
            }
        } catch (e: Exception) {
        }
        return pi
    }

    /**
     * 获取 apk 文件对应的包名
     */
    @JvmStatic
    fun getPackageNameFromApk(context: Context, apkFilepath: String?): String {
        val aInfo = getApkApplicationInfo(context, apkFilepath)
        return NullableUtil.orDefault(info = aInfo?.packageName, defaultValue = "")
    }

    /**
     * 此应用程序包是否具有ACTION_LAUNCH
     */
    @JvmStatic
    fun hasLaunchIntent(context: Context, packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        var intent: Intent? = null
        try {
            // Lookup errors are printed and treated the same as a package without a launch intent.
            intent = context.packageManager.getLaunchIntentForPackage(packageName!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return intent != null
    }

    /**
     * 通过包名判断应用是否安装
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        // The empty check short-circuits, so null or "" never reaches getApplicationInfo and its
        // non-null requirement.
        return (!TextUtils.isEmpty(packageName)
                && getApplicationInfo(context, packageName) != null)
    }

    /**
     * 通过包名判断包名是否存在多个apk文件
     */
    @JvmStatic
    fun hasMultipleApks(context: Context, packageName: String?): Boolean {
        val applicationInfo = getApplicationInfo(context, packageName)
        var hasMultipleApks = false
        if (applicationInfo != null) {
            // sourceDir may name the APK file or a directory; either way, the directory holding it
            // is scanned.
            val file = File(applicationInfo.sourceDir)
            if (file.exists()) {
                var dir: File? = null
                if (file.isFile) {
                    dir = file.parentFile
                } else if (file.isDirectory) {
                    dir = file
                }
                if (dir != null && dir.exists()) {
                    val apkFiles = dir.listFiles(
                        FilenameFilter { _: File?, name: String ->
                            name.endsWith(".apk")
                        }
                    )
                    // True only when that directory holds at least two names ending in .apk, e.g.
                    // base.apk plus split_config.arm64_v8a.apk; if listFiles returns null, the
                    // result is false.
                    if (apkFiles != null && apkFiles.size > 1) {
                        hasMultipleApks = true
                    }
                }
            }
        }
        return hasMultipleApks
    }

    /**
     * 获取应用的 versionCode
     */
    fun getVersionCode(context: Context, packageName: String?): Int {
        val pkgInfo = getPackageInfo(
            context = context,
            packageName = packageName
        )
        return NullableUtil.orDefault(
            info = pkgInfo?.let {
                // toInt keeps only the low 32 bits of the long version code, so 0x100000005
                // becomes 5; a missing package gives null here, which is passed to orDefault with
                // 0.
                PackageInfoUtil.getLongVersionCode(
                    info = it
                ).toInt()
            },
            defaultValue = 0
        )
    }

    /**
     * 获取 apk 的 versionCode
     */
    fun getApkVersionCode(context: Context, apkFilepath: String?): Int {
        val pkgInfo = getApkPackageInfo(
            context = context,
            apkFilepath = apkFilepath
        )
        return NullableUtil.orDefault(
            info = pkgInfo?.let {
                // Same truncation and 0 default as getVersionCode, but read from an APK file
                // instead of an installed package.
                PackageInfoUtil.getLongVersionCode(
                    info = it
                ).toInt()
            },
            defaultValue = 0
        )
    }

    /**
     * 获取应用的 versionName
     */
    fun getVersionName(context: Context, packageName: String?): String {
        val pkgInfo = getPackageInfo(
            context = context,
            packageName = packageName
        )
        return NullableUtil.orDefault(
            info = pkgInfo?.versionName,
            defaultValue = ""
        )
    }

    /**
     * 获取当前程序的app图标
     */
    fun getAppIcon(context: Context): Drawable? {
        val pkgInfo = getPackageInfo(
            context = context,
            packageName = context.packageName
        )
        val applicationInfo = pkgInfo?.applicationInfo
        if (applicationInfo != null) {
            // The icon comes from the calling app's own PackageInfo; the result is null only when
            // that lookup fails.
            return applicationInfo.loadIcon(context.packageManager)
        }
        return null
    }

    /**
     * 获取 apk 的图标
     */
    fun getApkIcon(context: Context, apkFilepath: String?): Drawable? {
        val pkgInfo = getApkPackageInfo(
            context = context,
            apkFilepath = apkFilepath
        )
        val applicationInfo = pkgInfo?.applicationInfo
        if (applicationInfo != null) {
            return applicationInfo.loadIcon(context.packageManager)
        }
        return null
    }

    fun isCurrentPackage(context: Context, packageName: String): Boolean {
        // A plain comparison with the caller's own package name; no PackageManager lookup.
        return packageName == context.packageName
    }

    /**
     * 判断是否是系统的包信息
     */
    fun isSystemFlag(flags: Int): Boolean {
        // Tests only the FLAG_SYSTEM bit, so any flags value with that bit set returns true
        // whatever the other bits are.
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    /**
     * Alias of getAppLabel with identical results.
     */
    fun getAppName(context: Context, pkgName: String?): String = getAppLabel(context, pkgName)

    /**
     * Alias of getApkSourcePath.
     */
    fun getApkPath(context: Context, pkgName: String): String = getApkSourcePath(context, pkgName)

    /**
     * Alias of getApkApplicationInfo.
     */
    fun getArchiveInfo(context: Context, apkFilepath: String?): ApplicationInfo? =
        getApkApplicationInfo(context, apkFilepath)
}
