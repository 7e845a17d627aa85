package app.device

import android.content.Context
import app.util.PhoneInfo
import java.util.Locale

/**
 * Device facts that the analytics start (AppInitializer, AnalyticsHelper) reports.
 */
object AppInfo {

    /** The Android ID, "" when the system has none. */
    @JvmStatic
    fun getAndroidId(context: Context): String = PhoneInfo.getDeviceId(context)

    /** The id shown to the user and sent as "aid": the Android ID. */
    @JvmStatic
    fun getAid(context: Context): String = getAndroidId(context)

    @JvmStatic
    fun getSystemCountry(): String = Locale.getDefault().country

    @JvmStatic
    fun getSystemLanguage(): String = Locale.getDefault().language
}
