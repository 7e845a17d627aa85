/*
 * Gathers device facts as strings or pixel counts from Build, display metrics, the platform's own
 * dimen resources and ConnectivityManager. Several functions are aliases of one read. getSummary
 * joins brand, model, Android release, SDK level and screen size into one line.
 */
package appinfo

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build

/** Device facts that reports carry: build names, screen and bar sizes, network type. */
object StatusBarUtils {

    @JvmStatic
    fun getBrand(): String = Build.BRAND

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun getAndroidVersion(): String = Build.VERSION.RELEASE

    /**
     * Looks the name up among the platform's dimen resources in the "android" package.
     * getIdentifier returns 0 for an unknown name, which yields 0 rather than an exception.
     */
    private fun dimen(name: String): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = dimen("status_bar_height")

    /**
     * Same lookup as dimen, but through the context's resources, which follow that context's
     * configuration instead of the system's.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getNavigationBarHeight(): Int = dimen("navigation_bar_height")

    /** Width x height in pixels, for example "1080x2340". */
    @JvmStatic
    fun getScreenSize(context: Context): String {
        val dm = context.resources.displayMetrics
        return "${dm.widthPixels}x${dm.heightPixels}"
    }

    @JvmStatic
    fun getScreen(context: Context): String = getScreenSize(context)

    @JvmStatic
    fun getDisplayInfo(): String {
        // Uses the system display metrics and appends the density in dpi, for example
        // "1080x2340/440"; getScreenSize reads the context's metrics and has no dpi part.
        val dm = Resources.getSystem().displayMetrics
        return "${dm.widthPixels}x${dm.heightPixels}/${dm.densityDpi}"
    }

    /** "wifi", "mobile", another transport's name in lower case, or "none" when offline. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        // No service, no active network, or a network that is not connected all give "none".
        if (info == null || !info.isConnected) return "none"
        // Other transports fall to their type name in lower case; for example, "ETHERNET" becomes
        // "ethernet".
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> info.typeName.lowercase()
        }
    }

    @JvmStatic
    fun getNetType(context: Context): String = getNetworkType(context)

    /**
     * Gives brand and model, then for example "Android 13 (33) 1080x2340": the release string,
     * SDK_INT in parentheses, and the context's screen size.
     */
    @JvmStatic
    fun getSummary(context: Context): String =
        "${getBrand()} ${getModel()} Android ${getAndroidVersion()} (${getSdkVersion()}) ${getScreenSize(context)}"
}
