/*
 * Reads the channel numbers from the manifest meta-data, and the version code and name from
 * PackageManager. Each failure falls back to 0 or an empty string. The remaining functions return
 * the same reads under other names. Nothing is cached, so every call queries PackageManager again.
 */
package appinfo

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's own version (from its package) and channel (the manifest's MainChId and SubChId
 * meta-data), under the names the callers use.
 */
object AppChannelInfo {

    /**
     * Gives 0 when there is no meta-data bundle, when the key is absent (getInt's default) or when
     * the package lookup throws NameNotFoundException.
     */
    private fun metaInt(context: Context, key: String): Int = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getInt(key, 0) ?: 0
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getChannelId(context: Context): Int = metaInt(context, "MainChId")

    @JvmStatic
    fun getSubChannelId(context: Context): Int = metaInt(context, "SubChId")

    @JvmStatic
    fun getMainChannel(context: Context): Int = getChannelId(context)

    @JvmStatic
    fun getSubChannel(context: Context): Int = getSubChannelId(context)

    /**
     * Returns the MainChId meta-data value, the same number as getChannelId.
     */
    fun getDeviceVersionCode(context: Context): Int = getChannelId(context)

    /**
     * Returns the SubChId meta-data value, the same number as getSubChannelId.
     */
    fun getDeviceSdkLevel(context: Context): Int = getSubChannelId(context)

    /** The version code of [pkg], or 0 when it is not installed. */
    @JvmStatic
    fun getVersion(context: Context, pkg: String = context.packageName): Int = try {
        // Without @JvmOverloads, Java callers see only the two-argument form and must pass the
        // package name. The int versionCode field is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(pkg, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int = getVersion(context)

    fun getDeviceCodeInt(context: Context): Int = getVersion(context)

    @JvmStatic
    fun getVersionName(context: Context): String = try {
        // A null versionName becomes "", the same as a missing package.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun getDeviceCodeStr(context: Context): String = getVersionName(context)

    @JvmStatic
    fun getMainVersion(context: Context): String = getVersionName(context)

    /**
     * The version code as decimal text; for example, 123 gives "123", and a failed lookup gives
     * "0".
     */
    fun getOtaVersion(context: Context): String = getVersionCode(context).toString()
}
