/*
 * Reads the static int field by reflection; any failure, such as a missing class or field, gives
 * null instead of throwing.
 */
package com.bytedance.applog.devtools

/** The version code of the AppLog Gradle plugin, when the app was built with it (its config class exists). */
object PluginDetector {
    fun getPluginAppLogVersionCode(): Int? = runCatching {
        Class.forName("com.bytedance.applog.plugin.AppLogPluginConfig").getField("APPLOG_VERSION_CODE").getInt(null)
    }.getOrNull()
}
