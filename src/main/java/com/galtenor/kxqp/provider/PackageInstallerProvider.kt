/*
 * A content provider that adds or removes an app in a virtual space chosen by the "vuid" extra,
 * driven only through call(). Installation passes through three steps: copyApkFile stages the APK,
 * or a folder of split APKs, from a file or content Uri into a fresh temp dir and parses it. Then
 * handleInstallPackage checks support and compares version codes, and moveApkToInstallDir moves
 * the staged files into the per-package APK directory. Last, ClonedAppManager registers the app,
 * the icon and app list are refreshed, and a broadcast is sent. Every reply is a Bundle built by
 * makeResult.
 */
package com.galtenor.kxqp.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.applist.AppListManager
import app.applist.ClonedAppManager
import applist.ProcessHelper
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.ApkCopyUtil
import com.galtenor.kxqp.util.BroadcastHelper
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.FileUtils
import com.galtenor.kxqp.util.MultiAppManager
import com.galtenor.kxqp.util.ObbUtil
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.PathStatistics
import com.galtenor.kxqp.util.UninstallUtil
import app.icon.DrawableEncoder
import com.galtenor.kxqp.util.LogUtil
import app.model.AppInfo
import app.model.ApkSource
import app.packages.ApplicationBridge
import app.packages.PackageCacheCleaner
import ext.PackageInfoUtil
import com.galtenor.kxqp.ui.InitialData
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

/**
 * Only call() does any work; the query, insert, update, delete and getType overrides return null
 * or 0.
 */
class PackageInstallerProvider : ContentProvider() {

    companion object {

    }

    /**
     * Every reply carries these three keys. Code 1 is success here, and -2 means a missing or
     * invalid argument. The failure codes -1 and -110 are picked per path in the handlers below.
     */
    private fun makeResult(code: Int, packageName: String?, msg: String?): Bundle {
        return Bundle().apply {
            putInt("extra.pi.result.code", code)
            putString("extra.pi.result.packagename", packageName)
            putString("extra.pi.result.msg", msg)
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val context = context!!
        // This gate runs before any method is dispatched, so an unsupported environment answers
        // -110 whatever the method name.
        if (!ObbUtil.isSupported(context)) {
            return makeResult(-110, null, "not support")
        }
        when (method) {
            "method.pi.installpackage" -> {
                var bundleMap: Bundle? = null
                try {
                    bundleMap = handleInstallPackage(extras)
                } catch (e: Exception) {
                    // Any exception thrown during install becomes a -110 Bundle holding the
                    // exception text, so the caller gets a Bundle unless extras was null.
                    bundleMap = makeResult(-110, null, String.format("Exception %s", e.toString()))
                }
                return bundleMap
            }

            "method.pi.deletepackage" -> {
                var bundleMap: Bundle? = null
                try {
                    bundleMap = handleDeletePackage(extras)
                } catch (e: Exception) {
                    // Delete failures use -1, not the -110 used by install.
                    bundleMap = makeResult(-1, null, String.format("Exception %s", e.toString()))
                }
                return bundleMap
            }
        }
        // Unknown method names fall through to the base ContentProvider behaviour.
        return super.call(method, arg, extras)
    }

    /**
     * Uninstalls a package from one virtual space. It returns null when extras or the context is
     * missing.
     */
    private fun handleDeletePackage(extras: Bundle?): Bundle? {
        if (extras == null) return null
        val context = context ?: return null

        // The package name is read as a plain string under the same key that install reads as a
        // Uri.
        val packageName = extras.getString("extra.pi.arg.packageuri")
        val vuid = extras.getInt("extra.pi.arg.vuid", -1)

        // A missing vuid reads as the default -1, so absent and negative values both yield -2.
        if (vuid < 0 || packageName.isNullOrEmpty()) {
            val msg = String.format("Invalid arg %s:%s", vuid, packageName)
            return makeResult(-2, null, msg)
        }
        if (!ObbUtil.isPackageSupported(context, packageName)) {
            return makeResult(-1, packageName, "not support")
        }

        val appBridge = ApplicationBridge.getInstance()
        // Uninstall happens only when both the bridge and InitialData know the package. Otherwise
        // code 1 is still returned, so deleting an absent app looks successful to the caller.
        val info = appBridge.getApplicationInfo(vuid, packageName, 0)
        if (info != null) {
            val appInfo = InitialData.getInstance(context).findApp(vuid, packageName)
            if (appInfo != null) {
                UninstallUtil.uninstallWithoutCallback(context, appInfo)
                BroadcastHelper.sendUpdateBroadcast(context, vuid)
            }
        }
        return makeResult(1, packageName, "")
    }

    /**
     * Installs or upgrades the APK behind the Uri in extras into the given vuid, returning null
     * only when extras is null.
     */
    private fun handleInstallPackage(extras: Bundle?): Bundle? {
        if (extras == null) return null

        val packageUri = extras.getParcelable<Uri>("extra.pi.arg.packageuri")
        val vuid = extras.getInt("extra.pi.arg.vuid", -1)
        if (vuid < 0 || packageUri == null) {
            val msg = String.format("Invalid arg %s:%s", vuid, packageUri)
            return makeResult(-2, null, msg)
        }

        LogUtil.debug(
            "PackageInstallerProvider",
            String.format("handleInstallPackage: uri %s, uid %s", packageUri, vuid)
        )
        val context = context!!

        // Copy or parse failures return -110 at once. For file Uris, copyApkFile has already
        // removed the temp dir before rethrowing.
        val result: ApkSource = try {
            copyApkFile(context, packageUri)
        } catch (e: Exception) {
            e.printStackTrace()
            return makeResult(-110, null, String.format("Exception %s", e.toString()))
        }

        val packageInfo = result.packageInfo
        val tmpDir = result.tmpDir
        val packageName = packageInfo.packageName
        val supportInstall = ObbUtil.isPackageSupported(context, packageName)
        // The staged copy is removed before rejecting, so unsupported packages leave nothing in
        // the cache.
        if (!supportInstall) {
            if (tmpDir.exists()) {
                FileUtils.deleteRecursively(tmpDir)
            }
            return makeResult(-110, packageName, "not support")
        }

        val installResult: Boolean
        val appBridge = ApplicationBridge.getInstance()
        // The VM must be initialised before the bridge is asked for package info.
        if (!DeviceInfoUtil.isVmInitialized()) DeviceInfoUtil.initVm(context)
        val internalInfo = appBridge.getPackageInfoInternal(vuid, packageInfo.packageName, PackageManager.GET_META_DATA)
        val appListManager = AppListManager.getInstance()
        appListManager.init(context)
        var errorMsg = ""
        // The package counts as installed only when the bridge returns info with a non-null
        // applicationInfo.
        val hasInstalledInVUser = (internalInfo?.applicationInfo) != null
        if (hasInstalledInVUser) {
            val exists = PackageInfoUtil.getVersionCode(internalInfo!!)
            val input = PackageInfoUtil.getVersionCode(packageInfo)
            // Only a strictly newer APK is accepted. For example, installed 120 with incoming 120
            // gives -1 "Already installed", while incoming 121 goes on as an upgrade.
            if (exists >= input) {
                FileUtils.deleteRecursively(tmpDir)
                return makeResult(-1, packageName, "Already installed")
            }

            var savePath: String = moveApkToInstallDir(
                context,
                packageName,
                result,
                tmpDir,
            )
            // Same call as a fresh install except the last flag, which is false on this upgrade
            // path.
            val addResult = ClonedAppManager.getInstance().addAppWithFlags(
                context,
                vuid,
                packageName,
                savePath,
                true,
                true,
                true,
                false
            )
            installResult = addResult

            PackageCacheCleaner.removePackage(packageName)
            // The icon is taken from the base APK under savePath, which is a directory path ending
            // in "/" for split sets.
            val icon = PackageInfoUtils.getApkIcon(context, ApkCopyUtil.withBaseApk(savePath))
            val iconStore = File(MultiAppManager.getIconPath(context, packageName))
            DrawableEncoder.encode(icon, iconStore)
            val appInfo = InitialData.getInstance(context).findApp(vuid, packageName)
            if (appInfo != null) {
                val oldSavePath = appInfo.path
                // The app list is edited only when the stored path changed. For example, an app
                // first installed as ".../base.apk" and upgraded with splits now points at ".../".
                if (oldSavePath != savePath) {
                    val editData: HashMap<String, String> = HashMap()
                    editData["savepath"] = savePath
                    appListManager.editAppListFileDetail(
                        "",
                        packageName,
                        editData,
                        appListManager.getConfigPathAt(vuid)
                    )
                    BroadcastHelper.sendSavePathBroadcast(context, vuid, packageName, savePath)
                }
            }
        } else {
            // Fresh install: files are moved first, so the APK is in place before addAppWithFlags
            // reads savePath.
            val savePath: String = moveApkToInstallDir(
                context,
                packageName,
                result,
                tmpDir,
            )

            PathStatistics.setDefaultCount(7)
            PathStatistics.setSessionKey(packageName)
            AnalyticsHelper.logEvent(
                context, "add_app",
                mapOf(
                    "package_name" to packageName,
                    "add_space" to vuid,
                    "add_type" to 2))
            val addResult = ClonedAppManager.getInstance().addAppWithFlags(
                context,
                vuid,
                packageName,
                savePath,
                true,
                true,
                true,
                true
            )
            // shareGame is called whether or not the add succeeded.
            ProcessHelper.getInstance().shareGame(context, vuid, packageName)

            // The app list entry and icon are written only when the add succeeded and the stored
            // APK still parses.
            if (addResult) {
                val pkgInfo =
                    PackageInfoUtils.getApkPackageInfo(context, ApkCopyUtil.withBaseApk(savePath))
                if (pkgInfo != null) {
                    val icon = pkgInfo.applicationInfo.loadIcon(context.packageManager)
                    DrawableEncoder.encode(icon, File(MultiAppManager.getIconPath(context, packageName)))
                    //添加游戏数据
                    val appInfo = AppInfo.fromApplicationInfo(context, pkgInfo.applicationInfo)
                        .toTaskPrimary(vuid, savePath)
                    appListManager.addToAppListFile(appInfo, false)
                }
            }

            // The update broadcast is sent on success and on failure alike.
            BroadcastHelper.sendUpdateBroadcast(context, vuid)

            installResult = addResult
        }

        // errorMsg is never filled earlier, so a failed install reports "Install result code:
        // false" with code -110.
        return if (installResult) {
            makeResult(1, packageName, errorMsg)
        } else {
            if (errorMsg.isEmpty()) {
                errorMsg = "Install result code: $installResult"
            }
            makeResult(-110, packageName, errorMsg)
        }

    }

    /**
     * @return 非多apk返回 base.apk 的路径，多apk返回安装目录
     */
    private fun moveApkToInstallDir(context: Context, packageName: String, copyFileResult: ApkSource, tmpDir: File): String {
        //分身包路径
        val targetDir = File(MultiAppManager.getApkDir(context, packageName))
        // The target directory is wiped first, so files from an earlier install never mix with the
        // new set.
        if (targetDir.exists()) {
            FileUtils.deleteRecursively(targetDir)
        }
        targetDir.mkdirs()
        // For a target dir "/d/pkg", a split set returns "/d/pkg/" and a single APK returns
        // "/d/pkg/base.apk".
        val savePath = if (copyFileResult.multiApk) {
            "${targetDir.absolutePath}/"
        } else {
            "${targetDir.absolutePath}/base.apk"
        }
        if (copyFileResult.multiApk) {
            val files = tmpDir.listFiles()
            if (files != null) {
                for (file in files) {
                    // Each staged file keeps its name, so the split set's own base.apk lands
                    // beside its splits.
                    file.renameTo(File(targetDir, file.name))
                }
            }
        } else {
            val tmpSourceApk = File(tmpDir, "base.apk")
            val storeApk = File(savePath)
            tmpSourceApk.renameTo(storeApk)
        }
        // The temp dir is deleted even if a rename left files behind in it.
        if (tmpDir.exists()) {
            FileUtils.deleteRecursively(tmpDir)
        }
        return savePath
    }

    // 外部缓存下的 apk 目录，若同名文件存在则替换为目录
    private fun getApkDir(context: Context): File {
        val file = File("${context.externalCacheDir}/apk/")
        if (!file.exists()) {
            file.mkdirs()
        } else if (file.isFile) {
            file.delete()
            file.mkdirs()
        }
        return file
    }

    /**
     * Stages the source into a new temp dir as base.apk, plus any split files, and returns the
     * parsed info, the temp dir and the split flag.
     */
    private fun copyApkFile(context: Context, packageUri: Uri): ApkSource {
        val basePath = getApkDir(context)
        // On R and later the temp dir is named by the current millisecond time. Earlier versions
        // let createTempFile reserve a unique name, then delete that file and recreate it as a
        // directory.
        val tmpDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val newTmpDir = File(basePath, System.currentTimeMillis().toString())
            newTmpDir.mkdir()
            newTmpDir
        } else {
            val newTmpDir: File? = try {
                File.createTempFile("vmdl", ".tmp", basePath)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // Failing to reserve a name aborts the copy, and the install handler turns that into
            // -110.
            if (newTmpDir == null) throw Exception("tmpDir create fail")
            FileUtils.deleteRecursively(newTmpDir)
            newTmpDir.mkdir()
            newTmpDir
        }
        var tempApk = File(tmpDir, "base.apk")

        var multiApk = false

        when (packageUri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                when {
                    packageUri.path == null -> throw Exception("path is null")
                    !File(packageUri.path as String).exists() -> throw Exception("apk not exists")

                    else -> {
                        // A directory containing base.apk is probed through hasMultipleApks to
                        // choose between copying the whole folder and copying a single file.
                        try {
                            //apk所在的文件夹
                            multiApk = ApkCopyUtil.hasMultipleApks(
                                File(
                                    packageUri.path,
                                    "base.apk"
                                )
                            )
                            // Every file in the source folder is copied flat into the temp dir
                            // under its own name.
                            if (multiApk) {
                                //tmpDir 创建多apk的存储结构
                                val sourceDir = File(packageUri.path as String)
                                val files = sourceDir.listFiles()
                                if (files != null) {
                                    for (file in files) {
                                        file.copyTo(
                                            File(
                                                tmpDir,
                                                file.name
                                            )
                                        )
                                    }
                                }
                                tempApk = File(tmpDir, "base.apk")
                            } else {
                                // In the single-APK case, the Uri path itself is copied to
                                // base.apk.
                                File(packageUri.path as String).copyTo(tempApk)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The partial temp dir is removed before the exception reaches
                            // handleInstallPackage.
                            FileUtils.deleteRecursively(tmpDir)
                            throw e
                        }
                    }
                }
            }

            // Content Uris are always treated as a single APK and streamed into base.apk.
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    val parcelFileDescriptor = context.contentResolver.openFileDescriptor(
                        packageUri,
                        "r"
                    )
                    FileUtils.copyStream(
                        ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor),
                        BufferedOutputStream(
                            FileOutputStream(
                                tempApk
                            )
                        )
                    )
                } catch (e: Exception) {
                    // A copy error here is only logged. The parse below then fails and throws
                    // "Unable to get packageInfo".
                    e.printStackTrace()
                }
            }

            else -> {
                // Any scheme other than file or content is rejected.
                throw Exception("invalid scheme")
            }
        }

        // Both single and split sources are parsed through base.apk, so a split folder needs a
        // file by that name.
        val packageInfo = PackageInfoUtils.getApkPackageInfo(context, tempApk.absolutePath)
        packageInfo ?: throw Exception("Unable to get packageInfo")

        return ApkSource(packageInfo, tmpDir, multiApk)
    }

    /**
     * Returning false reports that initialisation did not complete; no state is set up here.
     */
    override fun onCreate(): Boolean {
        return false
    }

    /**
     * Queries are not supported, and null is returned for every Uri.
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    /**
     * No MIME type is reported for any Uri.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Inserts are ignored, and null means no row was created.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Deletes through the provider API remove nothing. Uninstalling goes through call() instead.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Updates change nothing, and 0 rows are reported.
     */
    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}
