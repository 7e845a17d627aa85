/*
 * Works out where a cloned package's APKs should be stored and copies them there. resolveApkPath
 * is the main entry: it keeps an inner-directory path unless that path names this app and its
 * files are gone, and sends every other case to copyOrMoveAndRemake. copyOrMoveAndRemake picks a
 * source, builds a target, copies, marks the APKs read-only and registers the target with
 * ClonedAppManager. A target goes to the app's external "inner" directory when the source APKs
 * support arm64, and to a shared external-storage jar area otherwise; a single APK becomes
 * "<package>.jar" and split APKs become a "<package>/" directory.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.applist.ClonedAppManager
import java.io.File

/**
 * 文件名：ApkCopyUtil
 *
 * 描述: apk拷贝工具类
 *
 */
object ApkCopyUtil {
    /**
     * Returns the receiver unchanged, so the branch in buildTargetPath depends only on the arm64
     * argument it is given.
     */
    private fun Boolean.isArm64(): Boolean {
        return this
    }

    /**
     * 判断目标路径的 APK 是否支持 arm64-v8a。
     * 路径若为目录，则合并该目录下所有 APK 文件的 ABI 后判断。
     */
    private fun hasApkFiles(innerFile: File): Boolean {
        // ABI flags are OR-ed together, so a directory counts as arm64 if any APK inside it
        // supports it. A missing path keeps 0.
        var abi = 0
        if (innerFile.exists()) {
            if (innerFile.isFile) {
                // 如果是文件，直接扫描该文件的 ABI
                abi = ApkFileUtils.scanApkArch(innerFile)
            } else if (innerFile.isDirectory) {
                // 如果是目录，扫描该目录下所有 APK 文件并合并 ABI
                innerFile.listFiles { _, name ->
                    name.endsWith(".apk")
                }?.forEach {
                    abi = abi or ApkFileUtils.scanApkArch(it)
                }
            }
        }
        // 判断是否支持 arm64-v8a
        return ApkFileUtils.supportsArm64(abi)
    }

    /**
     * Delegates to the File overload, so the result is the arm64 check on the APKs at the path; a
     * path holding only non-arm64 APKs yields false.
     */
    private fun hasApkFiles(innerApkPath: String): Boolean {
        return hasApkFiles(File(innerApkPath))
    }

    /**
     * Copies the installed APK, or the directory of a split install, to the getSavePath location
     * and returns whether FileUtils.copyAppFile succeeded; unlike copyOrMoveAndRemake it neither
     * marks files read-only nor registers them.
     */
    @JvmStatic
    fun copyApp(context: Context, packageName: String): Boolean {
        val originPath = getOriginPath(context, packageName)
        val savePath = getSavePath(context, packageName)

        "copyApp: packageName = $packageName originPath = $originPath savePath = $savePath".i()

        return FileUtils.copyAppFile(originPath, savePath, true)
    }

    /**
     * Returns the registered target path on success, and the caller's path whenever the copy or
     * the registration fails.
     */
    private fun copyOrMoveAndRemake(context: Context, packageName: String, path: String): String {
        val jarFile = File(path)
        // 如果源路径带 game_res + 非空文件夹 → 就认为是真源
        val isGameResValid = path.contains("/game_res/3rd/jar/") && FileUtils.hasAppFiles(jarFile)
        // For a game_res source, split status comes from counting .apk files on disk; otherwise it
        // is asked of the installed package.
        val isMultiApk = if (isGameResValid) {
            hasMultipleApks(jarFile)
        } else {
            PackageInfoUtils.hasMultipleApks(context, packageName)
        }
        // 如果不是 game_res 或者不完整，统一取真实安装路径做源
        val originPath = if (isGameResValid) path else getInstalledPath(context, packageName, isMultiApk)
        // The storage area follows the source's arm64 support, e.g. a source whose APKs include
        // arm64 goes to the inner directory.
        val targetPath = buildTargetPath(context, packageName, isMultiApk, hasApkFiles(originPath))
        return when {
            // When the caller's path already is the target, nothing is copied or registered.
            TextUtils.equals(path, targetPath) -> {
                path
            }

            FileUtils.copyAppFile(originPath, targetPath, true) -> {
                makeReadOnly(targetPath)

                // Read-only is applied before this call, so the registered copy is already
                // read-only; a false result keeps the caller's original path.
                val ret = ClonedAppManager.getInstance().addAppByPath(context, targetPath, true)

                "copyOrMoveAndRemake: ret = $ret".i()

                if (ret) {
                    targetPath
                } else {
                    path
                }
            }

            else -> {
                path
            }
        }
    }

    /**
     * Empty and game_res paths are always re-resolved; an inner path is kept unless it contains
     * this app's package name and holds no app files; any other path is re-resolved too. For
     * example, an inner path of this app whose jar still exists is returned unchanged.
     */
    @JvmStatic
    fun resolveApkPath(context: Context, packageName: String, path: String): String {
        return when {
            TextUtils.isEmpty(path) || path.contains("/game_res/3rd/jar/") ->
                copyOrMoveAndRemake(context, packageName, path)

            isInnerPath(path) -> {
                // 检查是不是当前app 并且！！apk/jar文件不存在
                val isCurrentApp = path.contains(context.packageName)
                if (isCurrentApp && !FileUtils.hasAppFiles(File(path))) {
                    copyOrMoveAndRemake(context, packageName, path)
                } else {
                    path
                }
            }

            else -> copyOrMoveAndRemake(context, packageName, path)
        }
    }

    /**
     * Example: package com.foo gives <storage root>/.dygameres.apps/game_res/3rd/jar/com.foo.jar,
     * or .../com.foo/ for a split install.
     */
    @JvmStatic
    fun getExternalJarPath(packageName: String, isMultiApk: Boolean): String {
        val root = Environment.getExternalStorageDirectory()
        val suffix = if (isMultiApk) "/" else ".jar"
        return "$root/.dygameres.apps/game_res/3rd/jar/${packageName}${suffix}"
    }

    /**
     * Ends with a slash so that a package name and suffix can be appended directly.
     */
    private fun getInnerDir(context: Context): String {
        val inner = context.getExternalFilesDir("inner")
        return "$inner/"
    }

    /**
     * Here the inner-versus-external choice comes from GamePluginUtils.isApkFileValid, not from
     * scanning the APKs as copyOrMoveAndRemake does.
     */
    @JvmStatic
    fun getSavePath(context: Context, packageName: String): String {
        // 保存路径：如果支持 arm64-v8a，则使用 inner 目录下对应包名的 jar 路径，
        // 否则直接使用外部存储中构造的 jar 路径
        val isMultiApk = PackageInfoUtils.hasMultipleApks(context, packageName)
        return buildSavePath(context, packageName, isMultiApk)
    }

    private fun buildSavePath(context: Context, packageName: String, isMultiApk: Boolean): String {
        return buildTargetPath(
            context,
            packageName,
            isMultiApk,
            GamePluginUtils.isApkFileValid(context, packageName)
        )
    }

    /**
     * Example: arm64 true, package com.foo and a split install give <external
     * files>/inner/com.foo/; arm64 false with a single APK gives the external jar path ending
     * com.foo.jar.
     */
    private fun buildTargetPath(
        context: Context,
        packageName: String,
        isMultiApk: Boolean,
        arm64: Boolean
    ): String {
        return if (arm64.isArm64()) {
            val innerDir = getInnerDir(context)
            val suffix = if (isMultiApk) "/" else ".jar"
            innerDir + packageName + suffix
        } else {
            getExternalJarPath(packageName, isMultiApk)
        }
    }

    /**
     * 获取源路径
     * 1. 根据包名判断是否包含 split-apk
     * 2. 如果不包含，则返回原始路径，如果包含则返回父级路径
     */
    fun getOriginPath(context: Context?, packageName: String?): String {
        // Throws NullPointerException when context is null, because of the non-null assertion.
        return getInstalledPath(context!!, packageName, PackageInfoUtils.hasMultipleApks(context, packageName))
    }

    /**
     * A single APK yields the installed file path; a split install yields its parent directory
     * with a trailing slash, e.g. /data/app/com.foo-1/base.apk becomes /data/app/com.foo-1/. An
     * empty path is returned as is.
     */
    private fun getInstalledPath(context: Context, packageName: String?, isMultiApk: Boolean): String {
        // 1. 获取原始包名原始路径
        var originPath: String = GamePluginUtils.getApkPath(context, packageName)
        if (isMultiApk && !TextUtils.isEmpty(originPath)) {
            // 2. 如果是多包，获取父级路径
            val parent = File(originPath).parentFile
            if (parent != null) {
                originPath = parent.absolutePath + "/"
            }
        }
        return originPath
    }

    /**
     * Examples: .../com.foo.jar gives com.foo; .../com.foo/ gives com.foo because File drops the
     * trailing slash; an empty path or any other ending gives an empty string.
     */
    @JvmStatic
    fun getJarName(path: String): String {
        if (!TextUtils.isEmpty(path)) {
            val targetFile = File(path)
            return if (path.endsWith(".jar")) {
                targetFile.name.replace(".jar", "")
            } else if (path.endsWith("/")) {
                targetFile.name
            } else {
                ""
            }
        }
        return ""
    }

    /**
     * 如果路径不以 base.apk 或 .jar 结尾，则在末尾追加 base.apk
     */
    @JvmStatic
    fun withBaseApk(apkPath: String?): String {
        // Null yields an empty string; /a/b/ and /a/b both become /a/b/base.apk.
        if (apkPath == null) {
            return ""
        }
        if (apkPath.endsWith("base.apk")
            || apkPath.endsWith(".jar")
        ) {
            return apkPath
        }
        if (apkPath.endsWith("/")) {
            return "${apkPath}base.apk"
        }
        return "$apkPath/base.apk"
    }

    /**
     * True for paths in either the shared jar area or an inner directory; null is false.
     */
    @JvmStatic
    fun isGameResPath(path: String?): Boolean {
        path ?: return false
        return path.contains("/game_res/3rd/jar/") || path.contains("/files/inner/")
    }

    /**
     * An inner path naming this app counts as installed without any file check; a jar-area path
     * counts only when its APKs report arm64 support.
     */
    fun isInstalledApk(context: Context, apkPath: String): Boolean {
        if (isInnerPath(apkPath)) {
            if (apkPath.contains(context.packageName)) {
                return true
            }
        }

        return isJarPath(apkPath) && hasApkFiles(apkPath)
    }

    private fun isJarPath(apkPath: String): Boolean {
        return apkPath.contains("/game_res/3rd/jar/")
    }

    private fun isInnerPath(apkPath: String): Boolean {
        return apkPath.contains("/files/inner/")
    }

    /**
     * A file path is judged by its parent directory, so base.apk next to one other .apk gives
     * true; a single .apk, a missing path or an unlistable directory gives false.
     */
    fun hasMultipleApks(innerFile: File): Boolean {
        if (innerFile.exists()) {
            val targetFile: File? = when {
                innerFile.isFile -> innerFile.parentFile
                innerFile.isDirectory -> innerFile
                else -> null
            }
            val apkFiles = targetFile?.takeIf { it.exists() }?.listFiles { _, name ->
                name.endsWith(".apk")
            }
            return apkFiles != null && apkFiles.size > 1
        }
        return false
    }

    /**
     * Only .apk files directly inside a directory are marked; the directory itself and its other
     * files are left as they are, and setReadOnly results are ignored.
     */
    fun makeReadOnly(apkPath: String) {
        val file = File(apkPath)
        if (file.isFile) {
            file.setReadOnly()
        } else if (file.isDirectory) {
            file.listFiles { _, name -> name.endsWith(".apk") }?.forEach {
                it.setReadOnly()
            }
        }
    }
}
