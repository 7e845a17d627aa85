/*
 * Manages the per-package cache of downloaded games and the virtual storage paths of cloned apps.
 * Paths are built in layers: getCacheDir gives the gpApp external files root, getPackageCacheDir
 * appends the package, and the apk and icon paths sit under that. Obb files instead live under
 * obbDir/gameplugins/<package>/. fixStoragePaths decides per package whether the bridge's obb and
 * external storage paths point at this app's directories or are cleared. validateApkPath
 * re-registers an app when its apk on disk is newer or has moved. Bridge failures are only
 * printed, never rethrown.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.text.TextUtils
import app.resources.StringResources
import ext.PackageInfoUtil
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.packages.ApplicationBridge
import java.io.File

object MultiAppManager {

    /**
     * Set on the first getCacheDir call and reused afterwards, so contexts passed later do not
     * change it.
     */
    private var cacheDir: String? = null

    /**
     * True only if the package's apk directory exists and holds at least one file ending in .apk;
     * a null listFiles result counts as none.
     */
    fun hasApkFiles(context: Context, packageName: String): Boolean {
        val apkDir = getApkDir(context, packageName)
        val apkFile = File(apkDir)
        if (!apkFile.exists() || !apkFile.isDirectory) {
            return false
        }
        @Suppress("SpellCheckingInspection")
        val apkFileList = apkFile.listFiles { dir, name -> isApkFilename(dir, name) }
        return apkFileList != null && apkFileList.isNotEmpty()
    }

    private fun isApkFilename(dir: File, name: String): Boolean {
        return name.endsWith(".apk")
    }

    private fun setObbCachePath(context: Context, uid: Int, packageName: String) {
        "setObbCachePath: uid = $uid packageName = $packageName"
        try {
            // Reads the obb path currently set for this uid and package. A new path is written
            // only when it differs from the default obb dir, so a path that already matches causes
            // no bridge write.
            val packageVirtualObbPath = ApplicationBridge.getInstance().getRemoteString(uid, packageName)
            "setObbCachePath: packageVirtualObbPath = $packageVirtualObbPath"
            val targetObbPath = getDefaultObbDir(context)
            if (targetObbPath != packageVirtualObbPath) {
                val result = ApplicationBridge.getInstance().checkOperation(
                    uid,
                    packageName,
                    targetObbPath
                )
                "setObbCachePath: result = $result"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearObbCachePath(uid: Int, packageName: String) {
        "setObbCachePath: uid = $uid packageName = $packageName"
        try {
            val packageVirtualObbPath =
                ApplicationBridge.getInstance().getRemoteString(uid, packageName)
            "setObbCachePath: packageVirtualObbPath = $packageVirtualObbPath"
            // Clearing passes null, and only when a path is currently set.
            if (packageVirtualObbPath != null) {
                val result = ApplicationBridge.getInstance().checkOperation(uid, packageName, null)
                "setObbCachePath: result = $result"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun setVirtualExternalStoragePath(context: Context, uid: Int, packageName: String) {
        "setVirtualExternalStoragePath: uid = $uid packageName = $packageName"
        try {
            // Same read-compare-write pattern as setObbCachePath, but using the getRemoteStringAlt
            // and checkOpPackage pair for external storage.
            val packageVirtualExternalStoragePath = ApplicationBridge.getInstance().getRemoteStringAlt(uid, packageName)
            "setVirtualExternalStoragePath: packageVirtualExternalStoragePath = $packageVirtualExternalStoragePath"
            val targetExternalStoragePath = getDefaultExternalDir(context)
            if (targetExternalStoragePath != packageVirtualExternalStoragePath) {
                val result = ApplicationBridge.getInstance().checkOpPackage(
                    uid,
                    packageName,
                    targetExternalStoragePath
                )
                "setVirtualExternalStoragePath: result = $result"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun clearVirtualExternalStoragePath(uid: Int, packageName: String) {
        "setVirtualExternalStoragePath: uid = $uid packageName = $packageName"
        try {
            val packageVirtualExternalStoragePath = ApplicationBridge.getInstance().getRemoteStringAlt(uid, packageName)
            "setVirtualExternalStoragePath: packageVirtualExternalStoragePath = $packageVirtualExternalStoragePath"
            // Clears with null only if an external storage path is currently set.
            if (packageVirtualExternalStoragePath != null) {
                val result = ApplicationBridge.getInstance().checkOpPackage(uid, packageName, null)
                "setVirtualExternalStoragePath: result = $result"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取app下载后存放数据的总目录
     */
    private fun getCacheDir(context: Context): String {
        if (cacheDir == null) {
            // The trailing slash lets getPackageCacheDir append the package name directly.
            cacheDir = "${context.getExternalFilesDir("gpApp")}/"
        }
        return cacheDir!!
    }

    /**
     * @param packageName 用于判断是哪个游戏的数据
     */
    private fun getPackageCacheDir(context: Context, packageName: String): String {
        // Example: root <gpApp>/ plus com.game gives <gpApp>/com.game/, again with a trailing
        // slash so sub-folders can be appended.
        return "${getCacheDir(context)}$packageName/"
    }

    private fun getDefaultObbDir(context: Context): String {
        // Relative path with no leading slash; it is compared as a string with what the bridge
        // returns.
        return "Android/obb/${context.packageName}"
    }

    private fun getDefaultExternalDir(context: Context): String {
        return "Android/data/${context.packageName}/files/sdcard/"
    }

    /**
     * 返回 obbDir 下 gameplugins/<packageName>/ 目录
     */
    private fun getVirtualObbDir(context: Context, packageName: String): String {
        // Unlike the apk cache, obb files sit under the app's own obbDir, not under the gpApp
        // root.
        return context.obbDir.toString() + "/gameplugins/" + packageName + "/"
    }

    fun hasObbFiles(context: Context, packageName: String): Boolean {
        val obbDir = getVirtualObbDir(context, packageName)
        val obbFile = File(obbDir)
        if (!obbFile.exists() || !obbFile.isDirectory) {
            return false
        }
        @Suppress("SpellCheckingInspection")
        val obbFileList = obbFile.listFiles { dir, name -> isObbFilename(dir, name) }
        return obbFileList != null && obbFileList.isNotEmpty()
    }

    private fun isObbFilename(dir: File, name: String): Boolean {
        return name.endsWith(".obb")
    }


    /**
     * 根据包名设置或清除虚拟 obb 缓存路径与虚拟外部存储路径
     */
    fun fixStoragePaths(context: Context, uid: Int, packageName: String) {
        // The vending package is checked first. If its own redirect is not needed, it still goes
        // through the generic needRedirectStorage check like any other package, and may get both
        // paths set or both cleared.
        if ("com.android.vending" == packageName && ObbUtil.needRedirectVendingObb(context)) {
            setObbCachePath(context, uid, packageName)
        } else if (ObbUtil.needRedirectStorage(context, packageName)) {
            setObbCachePath(context, uid, packageName)
            setVirtualExternalStoragePath(context, uid, packageName)
        } else {
            clearObbCachePath(uid, packageName)
            clearVirtualExternalStoragePath(uid, packageName)
        }
    }

    /**
     * apkPath文件需要存在，而且文件需要更新
     */
    fun validateApkPath(context: Context, uid: Int, pkg: String, path: String): String {
        // Only an existing file is checked; the path is returned unchanged in every case.
        if (File(path).exists()) {
            ApplicationBridge.getInstance().getPackageInfoInternal(uid, pkg, 128)?.let {
                // Example: installed version 100 and file version 105 set versionChange; same
                // version but a sourceDir different from path sets pathChange. Either one triggers
                // the re-add below.
                val versionChange = PackageInfoUtil.getLongVersionCode(it) < PackageUtil.getApkVersionCode(context, path)
                val pathChange = path != it.applicationInfo?.sourceDir
                "formPathLegal: gpApp: versionChange = $versionChange pathChange = $pathChange"
                if (versionChange || pathChange) {
                    ToastUtil.showResToast(context, StringResources.gp_download_app_update)
                    ClonedAppManager.getInstance().addAppWithFlags(context, uid, pkg, path, true, false, true, false)
                    val instance = AppListManager.getInstance().init(context!!)
                    val map = HashMap<String, String>()
                    map["savepath"] = path
                    // Records the new file under the key savepath in the app-list config for this
                    // uid.
                    instance.editAppListFileDetail("", pkg, map, instance.getConfigPathAt(uid))
                }
            }
        }
        return path
    }

    fun getApkDir(context: Context, packageName: String): String {
        return "${getPackageCacheDir(context, packageName)}apk/"
    }


    /**
     * 如果有多个apk，则返回所在目录，否则返回base.apk路径
     */
    fun getApkDirChecked(context: Context, packageName: String): String {
        val apkDir = getApkDir(context, packageName)
        // Zero or one apk gives the base.apk path from ApkCopyUtil.withBaseApk; several apks give
        // the directory itself.
        return if (!ApkCopyUtil.hasMultipleApks(File(apkDir))) {
            ApkCopyUtil.withBaseApk(apkDir)
        } else {
            apkDir
        }
    }



    /**
     * 获取游戏icon存放路径
     */
    fun getIconPath(context: Context, packageName: String): String {
        return "${getPackageCacheDir(context, packageName)}image/icon.png"
    }

    /**
     * 是否是安装包保存的目录
     */
    fun isCacheDirPath(context: Context, path: String?): Boolean {
        // Substring match against the cache root, so any path inside it counts; a null or empty
        // path is false.
        return !TextUtils.isEmpty(path) && path!!.contains(getCacheDir(context))
    }

    /**
     * 游戏相关数据是否已缓存
     */
    fun isPackageCached(context: Context, packageName: String): Boolean {
        // A package counts as cached only when both its apk files and its obb files are present.
        return hasApkFiles(context, packageName) && hasObbFiles(context, packageName)
    }

}
