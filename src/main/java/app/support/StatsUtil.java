/*
 * Helpers for a statistics component: building a comma-separated header line, reading channel ids
 * from preferences or manifest metadata, formatting times, and small value checks. buildStatHeader
 * pulls from DeviceInfo (device id, package version), the channel lookups, the "global_config"
 * preferences, and a JSON blob under "extra_common_nfo". saveExtraInfo updates that blob, and
 * appendLocationInfo adds country fields to it before it is Base64-encoded. Static fields cache
 * the ApplicationInfo and country codes for the process lifetime. debugEnabled, set by callers,
 * gates the log helpers.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import device.AppInfo;

import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsUtil {
    private static boolean testMode = false;
    private static boolean debugEnabled = false;
    /**
     * Shared by getVersionField, the channel lookups and getOtaInfo. It is fetched with
     * GET_META_DATA so metaData is filled in.
     */
    private static ApplicationInfo appInfo = null;
    /**
     * Cached once non-empty; an empty result is looked up again on the next call.
     */
    private static String countryCode = null;
    private static String localeCountryCode = null;

    /**
     * Returns the gzip bytes as an ISO-8859-1 string, which maps each byte to one char from 0 to
     * 255, so getBytes("ISO-8859-1") recovers the exact bytes.
     */
    public static String gzipCompress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.flush();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
        }
        // Read after close, because closing writes the gzip trailer; reading earlier would give a
        // truncated stream.
        return out.toString("ISO-8859-1");
    }

    public static boolean isProxyEnabled(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isProxy = false;
        NetworkInfo activeNetinfo = conn.getActiveNetworkInfo();
        // Type 0 is mobile data, so Wi-Fi or no active network returns false before any proxy
        // check.
        if (activeNetinfo == null || activeNetinfo.getType() != 0) {
            return false;
        }
        // Either a global default proxy host or a proxy host for this context counts.
        if (Proxy.getDefaultHost() != null || Proxy.getHost(context) != null) {
            isProxy = true;
        }
        return isProxy;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Null, blank and "null" are compared after trimming, but "0" is not, so " 0" counts as
     * non-empty while "0" is empty.
     */
    public static boolean isEmptyValue(String value) {
        return value == null || value.trim().equals("") || value.trim().equals("null") || value.equals("0");
    }

    public static String[] listToStringArray(List strings) {
        String[] arr = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            // String.valueOf turns null elements into "null".
            arr[i] = String.valueOf(strings.get(i));
        }
        return arr;
    }

    public static void log(String tag, String message) {
    }

    public static void logStat(String message) {
        if (debugEnabled) {
            log("StatisticsManager", message);
        }
    }

    public static void logKeyValue(String key, String value) {
        if (debugEnabled) {
            log("StatisticsManager", key + " : " + value);
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled && e != null) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * Returns "" for a null object or a missing "rid", since getString throws when the key is
     * absent; a non-string value is returned as text.
     */
    private static String getRid(JSONObject json) {
        String rid = "";
        if (json != null) {
            try {
                rid = json.getString("rid");
            } catch (JSONException e) {
                // ignored
            }
        }
        return rid;
    }

    /**
     * Adds countryCode and localeCountryCode to the given object and returns that same instance. A
     * null object is returned as is, with no lookups. Exceptions are printed, leaving whatever
     * fields were already added.
     */
    public static JSONObject appendLocationInfo(Context ctx, JSONObject json) {
        if (json != null) {
            try {
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = AppInfo.getCountryCode(ctx);
                }
                json.put("countryCode", countryCode);
                if (TextUtils.isEmpty(localeCountryCode)) {
                    localeCountryCode = AppInfo.getLocaleCountryCode();
                }
                json.put("localeCountryCode", localeCountryCode);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return json;
    }

    private static String getExtraCommonInfo(Context ctx) {
        // Stored under package-specific preferences; a missing entry reads as an empty JSON
        // object.
        SharedPreferences prefs = ctx.getSharedPreferences("adv_sp_" + ctx.getPackageName(), 0);
        return prefs.getString("extra_common_nfo", new JSONObject().toString());
    }

    /**
     * A stored 0 counts as unset and falls back to the current versionCode; "" results only when
     * package info is also unavailable.
     */
    private static String getNewUserVersion(Context ctx) {
        int version = ctx.getSharedPreferences("hello", Context.MODE_MULTI_PROCESS).getInt("new_user_version", 0);
        String versionStr = version != 0 ? String.valueOf(version) : "";
        if (TextUtils.isEmpty(versionStr)) {
            PackageInfo pkg = DeviceInfo.getPackageInfo(ctx);
            if (pkg != null) {
                return String.valueOf(pkg.versionCode);
            }
        }
        return versionStr;
    }

    private static String getAbTestType(Context ctx) {
        if (ctx != null) {
            return ctx.getSharedPreferences("global_config", Context.MODE_MULTI_PROCESS).getString("abTestType", "");
        }
        return "";
    }

    /**
     * Joins nine fields with commas: device id, package name, versionCode, main channel, sub
     * channel, abTestType, rid, new-user version, and the Base64 of the extra JSON. An empty
     * lookup leaves an empty slot, as in "id,pkg,12,3,0,,,12,...". Any exception returns the
     * fields built so far.
     */
    public static String buildStatHeader(Context ctx) {
        String extraInfo;
        JSONObject json = null;
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(DeviceInfo.getDeviceId(ctx));
            sb.append(",");
            sb.append(ctx.getPackageName());
            sb.append(",");
            PackageInfo pkgInfo = DeviceInfo.getPackageInfo(ctx);
            if (pkgInfo != null) {
                sb.append(pkgInfo.versionCode);
            }
            sb.append(",");
            sb.append(getMainChannelId(ctx));
            sb.append(",");
            sb.append(getSubChannelId(ctx));
            sb.append(",");
            sb.append(getAbTestType(ctx));
            sb.append(",");
            String info = getExtraCommonInfo(ctx);
            try {
                // If the stored text is not valid JSON, json stays null: rid becomes "", no
                // location fields are added, and the raw text is encoded instead.
                json = new JSONObject(info);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            // rid is read before appendLocationInfo changes the object. The added country fields
            // go only into this header, not back into preferences.
            sb.append(getRid(json));
            sb.append(",");
            sb.append(getNewUserVersion(ctx));
            sb.append(",");
            appendLocationInfo(ctx, json);
            if (json != null) {
                extraInfo = json.toString();
            } else {
                extraInfo = info;
            }
            // Flag 2 is Base64.NO_WRAP, so the encoded field has no line breaks that would split
            // the header.
            sb.append(Base64.encodeToString(extraInfo.getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Read-modify-write of the stored JSON. It returns false when the stored text is not valid
     * JSON or put rejects the value, such as a NaN double; with a null value, put removes the key.
     */
    public static boolean saveExtraInfo(Context ctx, String key, Object value) {
        SharedPreferences prefs = ctx.getSharedPreferences("adv_sp_" + ctx.getPackageName(), 0);
        String oldExtra = prefs.getString("extra_common_nfo", new JSONObject().toString());
        try {
            logKeyValue("old extra_common_nfo", oldExtra);
            JSONObject obj = new JSONObject(oldExtra);
            obj.put(key, value);
            prefs.edit().putString("extra_common_nfo", obj.toString()).commit();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Recognizes "VersionCode", "MainChId" and "SubChId"; any other name, or a failed
     * ApplicationInfo lookup, gives "". The channel fields give "0" when no id is set.
     */
    public static String getVersionField(Context ctx, String field) {
        String result = "";
        try {
            ApplicationInfo appInfo2 = appInfo;
            if (appInfo2 == null) {
                appInfo2 = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                appInfo = appInfo2;
            }
            if (appInfo2 == null) {
                return result;
            }
            if (field.equals("VersionCode")) {
                PackageInfo pkg = DeviceInfo.getPackageInfo(ctx);
                if (pkg != null) {
                    result = String.valueOf(pkg.versionCode);
                }
            } else if (field.equals("MainChId")) {
                result = String.valueOf(getMainChannelId(ctx));
            } else if (field.equals("SubChId")) {
                result = String.valueOf(getSubChannelId(ctx));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        return result;
    }

    public static String getProxyHost(Context ctx) {
        return Proxy.getHost(ctx);
    }

    public static int getProxyPort(Context ctx) {
        return Proxy.getPort(ctx);
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static long getDbFirstRunTime(Context ctx) {
        // Returns 0 if recordFirstRun has not stored a time in this package's "ctrl_sp_"
        // preferences.
        return ctx.getSharedPreferences("ctrl_sp_" + ctx.getPackageName(), 0).getLong("db_first_run_time", 0);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static String getOsRelease() {
        String result = "null";
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String getSdkVersion() {
        String result = "null";
        try {
            return Integer.toString(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String getOperatorCountry(Context ctx) {
        return AppInfo.getOperatorCountry(ctx);
    }

    /**
     * Maps the SIM operator code by prefix: 46000 or 46002 give 0, 46001 gives 1, 46003 gives 2,
     * and anything else, or null, gives -1.
     */
    public static int getOperatorType(Context ctx) {
        String imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return 0;
            }
            if (imsi.startsWith("46001")) {
                return 1;
            }
            if (imsi.startsWith("46003")) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * A non-zero preference value overrides the manifest, and 0 counts as unset. Missing manifest
     * metadata throws NullPointerException, which is caught and leaves 0; Bundle.getInt also
     * returns 0 for a missing or non-int key.
     */
    public static int getMainChannelId(Context ctx) {
        int channelId = ctx.getSharedPreferences("kxqpChannal", Context.MODE_PRIVATE).getInt("mainChannalId", 0);
        if (channelId != 0) {
            return channelId;
        }
        try {
            ApplicationInfo appInfo2 = appInfo;
            if (appInfo2 == null) {
                appInfo2 = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                appInfo = appInfo2;
            }
            channelId = appInfo2.metaData.getInt("MainChId");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
        return channelId;
    }

    /**
     * Same lookup order as getMainChannelId, using the "subChannalId" preference and the "SubChId"
     * metadata key.
     */
    public static int getSubChannelId(Context ctx) {
        int channelId = ctx.getSharedPreferences("kxqpChannal", Context.MODE_PRIVATE).getInt("subChannalId", 0);
        if (channelId != 0) {
            return channelId;
        }
        try {
            ApplicationInfo appInfo2 = appInfo;
            if (appInfo2 == null) {
                appInfo2 = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                appInfo = appInfo2;
            }
            channelId = appInfo2.metaData.getInt("SubChId");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
        return channelId;
    }

    /**
     * The mask 0x3FFFFFFF keeps the low 30 bits: 0x40000005 gives 5 and -1 gives 1073741823.
     */
    public static int stripHighBits(int value) {
        return value & 1073741823;
    }

    /**
     * The mask 0xC0000000 keeps the top two bits; for any v, stripHighBits(v) | keepHighBits(v)
     * equals v.
     */
    public static int keepHighBits(int value) {
        return value & -1073741824;
    }

    public static String getNanoTimeString() {
        return String.valueOf(Math.abs(System.nanoTime()));
    }

    /**
     * Uses a fixed GMT+8 zone and the US locale, with a colon before the milliseconds, so 0
     * formats as "1970-01-01 08:00:00:000".
     */
    public static String formatTime(long time) {
        String result = null;
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return format.format(date);
        } catch (Exception e) {
            return result;
        }
    }

    public static boolean isValidValue(String value, Class<?> type) {
        // Rejects null, "null", a single space and "". "0" is rejected unless type is
        // String.class, so ("0", Integer.class) is invalid while ("0", String.class) is valid.
        return (value == null || value.equals("null") || (value.equals("0") && type != String.class) || value.equals(" ") || value.length() <= 0) ? false : true;
    }

    public static String getCurrentTimeString() {
        return formatTime(System.currentTimeMillis());
    }

    public static int boolToInt(boolean flag) {
        return flag ? 1 : 0;
    }

    /**
     * Synchronized on the class. Each call overwrites first_run_time and db_first_run_time in the
     * given preferences with the current time, whatever isNewUser reports.
     */
    public static synchronized void recordFirstRun(Context ctx, SharedPreferences prefs) {
        boolean isNew = isNewUser(ctx);
        try {
            if (isNew) {
                prefs.edit().putLong("first_run_time", System.currentTimeMillis()).commit();
            } else {
                prefs.edit().putLong("first_run_time", System.currentTimeMillis()).commit();
            }
        } catch (Exception e) {
            prefs.edit().putLong("first_run_time", System.currentTimeMillis()).commit();
        }
        prefs.edit().putLong("db_first_run_time", System.currentTimeMillis()).commit();
        logKeyValue("UtilTool", "checkIsNewUser: uploadBeanImmediate " + isNew);
    }

    // Returns whether the statistics database file already exists.
    public static boolean isNewUser(Context ctx) {
        boolean isNew = false;
        File dbFile = ctx.getDatabasePath("lio_statistics.db");
        if (dbFile == null) {
            Log.e("UtilTool", "checkIsNewUser: dbFile error null");
            isNew = false;
        } else {
            logKeyValue("UtilTool", "checkIsNewUser: " + dbFile.getAbsolutePath());
            isNew = dbFile.exists();
        }
        return isNew;
    }

    /**
     * Builds "OTA,Comp,Main,Share||mainCh,subCh||" from manifest metadata; a missing key prints as
     * "null" through StringBuffer.append.
     */
    public static String getOtaInfo(Context ctx) {
        StringBuffer sb = new StringBuffer();
        ApplicationInfo appInfo2 = null;
        try {
            appInfo2 = appInfo;
            if (appInfo2 == null) {
                appInfo2 = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                appInfo = appInfo2;
            }
        } catch (PackageManager.NameNotFoundException e) {
            sb.append("").append("||").append("").append("||");
        }
        if (appInfo2 != null && appInfo2.metaData != null) {
            // metaData is null if the manifest has none; that case writes the empty layout.
            sb.append(appInfo2.metaData.get("OTAVersion")).append(",");
            sb.append(appInfo2.metaData.get("CompVersion")).append(",");
            sb.append(appInfo2.metaData.get("MainVersion")).append(",");
            sb.append(appInfo2.metaData.get("ShareVersion"));
            sb.append("||").append(getMainChannelId(ctx)).append(",").append(getSubChannelId(ctx)).append("||");
        } else {
            sb.append("").append("||").append("").append("||");
        }
        return sb.toString();
    }
}
