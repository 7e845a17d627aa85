/*
 * Reads device facts from Settings, TelephonyManager, Locale and the app's manifest. Ids and
 * operator data come back as empty strings rather than null. getCountryCode tries three sources in
 * order and upper-cases the first non-empty one. getChannel is the only lookup here that can
 * return null.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.galtenor.kxqp.util.ActivityGuard2
import java.util.Locale

/** Facts about this device that reports and the About screen carry. */
object AppInfo {

    /**
     * Settings.Secure gives null when the id is missing; that becomes "", so callers never see
     * null.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The id the app shows and reports for this device: its Android id. */
    @JvmStatic
    fun getAid(context: Context): String = getAndroidId(context)

    @JvmStatic
    fun getDeviceName(): String = Build.DEVICE

    /** The SIM's country, else the network's, else the locale's; upper case. */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Example: SIM "gb" gives "GB"; no SIM with network "fr" gives "FR". With both empty the
        // locale country is used, and that can be empty too, giving "".
        val code = tm?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: tm?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: getLocaleCountryCode()
        return code.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun getLocaleCountryCode(): String = Locale.getDefault().country

    @JvmStatic
    fun getSystemLanguage(): String = Locale.getDefault().language

    /** The network operator's MCC+MNC (PLMN), "" without one. */
    @JvmStatic
    fun getOperatorCountry(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""

    @JvmStatic
    fun getUserAgent(context: Context): String = ActivityGuard2.getUserAgentSafe(context)

    /** The release channel that the manifest's "channel" meta-data names, null without one. */
    @JvmStatic
    fun getChannel(context: Context): String? = try {
        // Bundle.getString returns null when the meta-data value is not a string, such as a
        // channel written as a bare number in the manifest.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("channel")
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
