/*
 * Decides, per game package and user, whether to reinstall a game through ClonedAppManager with
 * special options, and records that decision per user. versionLimits maps each supported package
 * to a factory that builds a LimitConfig of three checks: the host's NewUserVersion against a
 * per-package ceiling, the installed game's version code against a floor, and a
 * "special_logic_config" flag that must not yet be set. Both markSpecialIfNeeded and handleInstall
 * need the first and third checks and then set the flag, so each package-and-user pair passes at
 * most once. handleInstall also needs the version floor before it installs.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.applist.ClonedAppManager
import ext.PackageInfoUtil
import app.packages.ApplicationBridge
import app.prefs.SpManager

/**
 * 功能说明：特殊安装管理类
 * 使用说明：根据宿主版本、游戏版本和本地标记决定是否对指定游戏进行特殊安装
 */
object SpecialInstallManager {

    /**
     * lordsmobile takes the default floor of 0L, so any non-negative installed version code passes
     * its version check.
     */
    private val versionLimits = mapOf(
        createVersionLimit("com.mobile.legends", 17848553),
        createVersionLimit("com.igg.android.lordsmobile")
    )

    /**
     * 功能说明：根据本地标记判断是否仍需特殊安装
     */
    private fun needsSpecialInstall(context: Context, userId: Int, packageName: String): Boolean {
        // 未标记过特殊安装时返回 true
        val flagForSpecialInstall =
            !SpManager.getBoolean(context, "special_logic_config", buildFlagKey(packageName, userId), false)
        // A missing key reads false, so a package that was never marked still needs the special
        // install.
        return flagForSpecialInstall
    }

    /**
     * 功能说明：按特殊方式安装应用。
     */
    private fun installPlugin(
        context: Context,
        userId: Int,
        packageName: String,
        apkPath: String
    ): Boolean {
        // The APK path is used directly only when it is a game resource path or lies in the cache
        // directory; otherwise setUseApkPath gets false.
        return ClonedAppManager.getInstance().addApp(
            context, ClonedAppManager.InstallOptions()
                .setUserId(userId)
                .setPackageName(packageName)
                .setApkPath(apkPath)
                .setEnableCapFlag(true)
                .setShowResult(false)
                .setCheckSdkUpdate(false)
                .setUseApkPath(ApkCopyUtil.isGameResPath(apkPath) || MultiAppManager.isCacheDirPath(context, apkPath))
                .setFlagForceNewTask(false)
                .setFlagAllowRestart(false)
        )
    }

    private fun markSpecialInstalled(context: Context, userId: Int, packageName: String) {
        // Once this is set, needsSpecialInstall returns false, so configLimit blocks this package
        // for this user from then on.
        SpManager.putBoolean2(context, "special_logic_config", buildFlagKey(packageName, userId), true)
    }

    /**
     * 功能描述：满足条件时标记指定包已进行特殊安装
     * @param context 上下文对象
     * @param userId 用户ID
     */
    fun markSpecialIfNeeded(context: Context, userId: Int, packageName: String) {
        if (!versionLimits.containsKey(packageName)) {
            return
        }

        // 根据版本号判断是否需要标记
        val config = versionLimits[packageName]?.invoke() ?: return
        // The && short-circuits, so the preference flag is read only when the host version check
        // passes.
        if (config.getNewVersionLimit()(context) && config.getConfigLimit()(context, userId)) {
            markSpecialInstalled(context, userId, packageName)
        }
    }

    /**
     * 功能描述：特殊安装处理
     * @param context 上下文对象
     * @param userId 用户ID
     * @param packageName 包名
     * @param apkPath APK路径
     */
    fun handleInstall(context: Context, userId: Int, packageName: String, apkPath: String) {
        if (!versionLimits.containsKey(packageName)) {
            return
        }

        val config = versionLimits[packageName]?.invoke() ?: return
        if (config.getNewVersionLimit()(context) && config.getConfigLimit()(context, userId)) {
            // The flag is set before the install attempt. If package info is missing, the version
            // is below the floor, or the install fails, there is no retry for this user. For
            // example, mobile.legends at version 17848552 is flagged but not installed.
            markSpecialInstalled(context, userId, packageName)

            // 已安装版本满足版本要求时进行特殊安装
            val packageInfo = ApplicationBridge.getInstance().getPackageInfoInternal(userId, packageName, 0)
            // A null result means the game is not installed for this user, so nothing is
            // installed.
            if (packageInfo != null && config.getVersionLimit()(PackageInfoUtil.getVersionCode(packageInfo))) {
                installPlugin(context, userId, packageName, apkPath)
            }
        }

    }

    /**
     * 功能描述：获取特殊安装标志位
     * @param packageName 包名
     * @return 对应安装标志位
     */
    fun getInstallFlags(packageName: String): Int {
        // Only "com.mobile.legends" returns a non-zero value, and every other package returns 0.
        return when (packageName) {
            "com.mobile.legends" -> 0x400000
            else -> 0
        }
    }

    /**
     * 功能描述：构建标志位键名
     * @param packageName 游戏包名
     * @param userId 用户ID
     * @return 标志位键名
     */
    private fun buildFlagKey(packageName: String, userId: Int): String {
        // Each key includes the userId, so flags are kept per user. Packages without a case fall
        // back to a plain "package_user" key.
        return when (packageName) {
            "com.mobile.legends" -> "cml_special_install_flag_${packageName}_${userId}"
            "com.igg.android.lordsmobile" -> "igg_special_install_flag_${packageName}_${userId}"
            else -> "${packageName}_${userId}"
        }
    }

    private fun createVersionLimit(
        packageName: String,
        versionLimit: Long = 0L
    ): Pair<String, () -> LimitConfig> {
        // Each invoke builds a new LimitConfig whose lambdas capture this packageName and
        // versionLimit, so every call to markSpecialIfNeeded or handleInstall gets a fresh config.
        return packageName to {
            LimitConfig(
                { isVersionBelowLimit(it, packageName) },
                { version -> version >= versionLimit },
                { context, userId -> needsSpecialInstall(context, userId, packageName) }
            )
        }
    }

    private fun isVersionBelowLimit(context: Context, packageName: String): Boolean {
        val newVersion = NewUserVersion.getVersion(context)
        return when {
            // For example, a NewUserVersion of 486 passes for lordsmobile (ceiling 486) but fails
            // for mobile.legends (ceiling 485), and a failed check means nothing is flagged or
            // installed.
            packageName == "com.mobile.legends" -> newVersion <= 485
            packageName == "com.igg.android.lordsmobile" -> newVersion <= 486
            else -> false
        }
    }

    /**
     * Holds the three checks built by createVersionLimit. Callers get each one through its getter
     * and invoke it with the matching arguments.
     */
    private data class LimitConfig(
        private val newVersionLimit: (context: Context) -> Boolean,
        private val versionLimit: (version: Long) -> Boolean,
        private val configLimit: (context: Context, userId: Int) -> Boolean
    ) {
        fun getNewVersionLimit(): (context: Context) -> Boolean {
            return newVersionLimit
        }

        fun getVersionLimit(): (version: Long) -> Boolean {
            return versionLimit
        }

        fun getConfigLimit(): (context: Context, userId: Int) -> Boolean {
            return configLimit
        }

        override fun toString(): String {
            return "RemakeBean(newVersionLimit=$newVersionLimit, versionLimit=$versionLimit, configLimit=$configLimit)"
        }
    }
}
