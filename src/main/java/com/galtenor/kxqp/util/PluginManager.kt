/*
 * Maps host package names to a plugin configuration. When a handled package's plugin is configured
 * as disabled, it calls ApplicationBridge with the user id, the host package and the plugin
 * package. handlePackage is the entry point, and packages missing from pluginConfigs return right
 * away. Both current entries point at the same plugin package and are disabled, so either one
 * reaches removePlugin.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.packages.ApplicationBridge

/**
 * 功能说明：用于管理插件。
 * 使用说明：根据宿主包名对应的插件配置，移除未启用的插件。
 */
object PluginManager {

    /**
     * Keys are matched against the exact package name, so no prefix or variant matching happens.
     */
    private val pluginConfigs = hashMapOf(
        "com.whatsapp" to PluginConfig("com.galtenor.kxqp.plugins", false),
        "com.whatsapp.w4b" to PluginConfig("com.galtenor.kxqp.plugins", false),
    )

    /**
     * 功能描述：检查插件安装情况（当前仅构建日志信息）
     * @param context 上下文对象
     */
    @JvmStatic
    fun checkToInstallPlugin(context: Context, userId: Int, packageName: String) {
        // 构建日志信息
        val sb = StringBuilder()
        sb.append("checkToInstallPlugin: ")
            .append("uid = ")
            .append(userId)
            .append(" packageName = ")
            .append(packageName)
    }

    @JvmStatic
    fun handlePackage(context: Context, userId: Int, packageName: String) {
        // Packages without an entry make no bridge calls at all.
        val pluginConfig = pluginConfigs[packageName] ?: return

        // 配置为未启用时移除插件
        if (!pluginConfig.isEnabled()) {
            // The host package and the plugin package are passed on together with the same userId,
            // so the bridge calls apply to that user only.
            removePlugin(context, userId, packageName, pluginConfig.getPluginPackage())
        }
    }

    /**
     * 功能描述：删除插件包
     */
    private fun removePlugin(
        context: Context,
        userId: Int,
        packageName: String,
        pluginPackage: String
    ) {
        // Any Throwable is swallowed here. If the first bridge call throws, the second is skipped
        // and the caller gets no signal.
        try {
            val disablePackagePlugin = ApplicationBridge.getInstance().checkStringPair(
                userId,
                packageName,
                pluginPackage
            )
            val sb = StringBuilder()
            sb.append("removePlugin: disablePackagePlugin = $disablePackagePlugin")
            val deletePackagePlugin = ApplicationBridge.getInstance().getIntFromRemote(
                userId,
                packageName,
                pluginPackage,
                0
            )
            StringBuilder().append(
                "removePlugin: deletePackagePlugin = $packageName, $userId, $deletePackagePlugin"
            )
        } catch (throwable: Throwable) {
            // 删除失败时忽略
        }
    }

    /**
     * 功能描述：插件配置类。
     * 用于描述插件包名和当前是否启用。
     */
    class PluginConfig(
        private val pluginPackage: String,
        private val isEnabled: Boolean,
    ) {
        /**
         * Read by handlePackage, where false leads to removePlugin.
         */
        fun isEnabled() = isEnabled

        fun getPluginPackage() = pluginPackage
    }
}
