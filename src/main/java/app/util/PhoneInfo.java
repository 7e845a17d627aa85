package app.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device and carrier facts for the statistics header (app.support.DeviceInfo, StatsUtil).
 */
public class PhoneInfo {

    /** The Android ID, or "" when the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Country of the SIM, else of the network, upper case; "" when neither is known. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String country = tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = tm.getNetworkCountryIso();
        }
        return country != null ? country.toUpperCase(Locale.US) : "";
    }

    public static String getLocaleCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** The operator's MCC+MNC (PLMN), or "" without a network operator. */
    public static String getOperatorCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String plmn = tm != null ? tm.getNetworkOperator() : null;
        return plmn != null ? plmn : "";
    }
}
