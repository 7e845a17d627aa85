/*
 * Collects device and environment facts: formatted storage sizes, a network class code, whether an
 * su binary exists, the foreground package, SIM country and operator, and a persistent identifier.
 * Package info and the root result are cached in static fields, so later calls in the same process
 * reuse the first answer. The identifier ties getSdCardIdentify, getIdCardPath, saveIdCard and
 * XorCodec together: the value lives in the "userInfo" preferences and in an .idcard file, encoded
 * by XorCodec.encodeWithKey and read back with XorCodec.xorDecode, and whichever copy is found is
 * used to restore the other.
 */
package app.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.DeviceUtils;
import device.AppInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.List;

public class DeviceInfo {
    /**
     * Cached checkRoot outcome: -1 means not yet probed, 1 means an su file was found, 0 means
     * none was found or probing threw.
     */
    private static int rootState = -1;
    /**
     * Memo flags for isRooted, kept apart from rootState; once rootChecked is true, rootCached is
     * returned without probing again.
     */
    private static boolean rootChecked = false;
    private static boolean rootCached = false;
    /**
     * Lazily filled by getPackageInfo and never cleared here, so version fields stay as they were
     * on the first successful lookup.
     */
    private static PackageInfo packageInfo = null;

    /**
     * Divides by 1024 with integer division up to three times, so fractions are dropped: 1536
     * gives {"1","KB"}, and 5,000,000 goes to 4882 KB and then to {"4","MB"}. Inputs under 1024,
     * including 0 and negatives, keep an empty unit, for example {"500",""}. Anything past GB
     * stays in GB.
     */
    public static String[] formatSize(long bytes) {
        String[] result = new String[2];
        long value = bytes;
        String unit = "";
        if (value >= 1024) {
            value /= 1024;
            unit = "KB";
            if (value >= 1024) {
                value /= 1024;
                unit = "MB";
                if (value >= 1024) {
                    value /= 1024;
                    unit = "GB";
                }
            }
        }
        // The formatter uses the default locale's symbols, so a 5 TB value shows as 5120 with that
        // locale's grouping separator, such as "5,120".
        DecimalFormat f = new DecimalFormat();
        f.setGroupingSize(3);
        result[0] = f.format(value);
        result[1] = unit;
        return result;
    }

    /**
     * A null context yields null without calling AppInfo; getSdCardIdentify concatenates this
     * result, so null turns into the text "null" there.
     */
    public static String getDeviceId(Context context) {
        if (context != null) {
            return AppInfo.getAndroidId(context);
        }
        return null;
    }

    public static String getDeviceToken(Context context) {
        return DeviceUtils.getDeviceToken(context);
    }

    public static String getLocaleCountry(Context context) {
        // The context is not used; a default locale with no country gives "".
        return java.util.Locale.getDefault().getCountry().toLowerCase();
    }

    public static String getUid(Context context) {
        // The file is shared with getSdCardIdentify, which uses the same mode.
        SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // A missing uid reads as "".
        return prefs.getString("uid", "");
    }

    /**
     * Fills the static cache on the first successful lookup. When the lookup throws
     * NameNotFoundException it returns null and leaves the cache empty, so the next call tries
     * again.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pkgInfo = packageInfo;
        PackageManager manager = context.getPackageManager();
        try {
            if (pkgInfo == null) {
                pkgInfo = manager.getPackageInfo(context.getPackageName(), 0);
                packageInfo = pkgInfo;
            }
            return pkgInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 4 for a connected Wi-Fi network, 2 for connected mobile data on a type
     * isFastMobileNetwork accepts, and 1 for other mobile data. It returns -1 for a null context
     * or manager, no active network, a disconnected network, any other type name, or any
     * exception.
     */
    public static int getNetworkType2(Context context) {
        int networkType = -1;
        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    NetworkInfo info = connMgr.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            String typeName = info.getTypeName();
                            // The type is matched by its name string, ignoring case, not by the
                            // numeric type constant.
                            if (typeName.equalsIgnoreCase("WIFI")) {
                                networkType = 4;
                            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                                networkType = isFastMobileNetwork(context) ? 2 : 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return networkType;
    }

    private static boolean isFastMobileNetwork(Context context) {
        // If the telephony lookup throws, netType stays 0, which lands in the default branch and
        // gives false.
        int netType = 0;
        try {
            netType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (Exception ignored) {
        }
        // The listed types are the UMTS, HSPA, EVDO, eHRPD and LTE families; older types such as
        // GPRS or EDGE, and unknown types, return false.
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads density and screen size from static fields of ApkFileUtils. Density must be neither
     * 1.5 or more nor 0 or less. In portrait (width below height) it needs width over 480 and
     * height over 800; otherwise width over 800 and height over 480. For example, 600x1024 at
     * density 1.0 passes, while 480x800 fails because the bounds are strict.
     */
    private static boolean isLargeScreen() {
        boolean result = false;
        if (!(ApkFileUtils.density >= 1.5) && !(ApkFileUtils.density <= 0.0f)) {
            if (ApkFileUtils.screenWidth < ApkFileUtils.screenHeight) {
                if (ApkFileUtils.screenWidth > 480 && ApkFileUtils.screenHeight > 800) {
                    result = true;
                }
            } else if (ApkFileUtils.screenWidth > 800 && ApkFileUtils.screenHeight > 480) {
                result = true;
            }
        }
        return result;
    }

    /**
     * After the first probe, the cached result is returned even if su is later added or removed.
     */
    public static int checkRoot() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        int i2;
        if (rootState == 1) {
            return 1;
        }
        if (rootState == 0) {
            return 0;
        }
        try {
            i2 = 0;
            // The bound 5 matches the length of paths, so adding a directory means changing this
            // bound too.
            while (i2 < 5) {
                File f = new File(paths[i2] + "su");
                if (f.exists()) {
                    rootState = 1;
                    return 1;
                }
                i2 += 1;
            }
            rootState = 0;
            return 0;
        } catch (Exception e) {
            rootState = 0;
            return 0;
        }
    }

    /**
     * The context is not used. This memo sits on top of checkRoot's own cache.
     */
    public static boolean isRooted(Context context) {
        if (rootChecked) {
            return rootCached;
        }
        // The flag is set before probing, so a throw from checkRoot would still leave rootCached
        // as false for later calls.
        rootChecked = true;
        rootCached = checkRoot() == 1;
        return rootCached;
    }

    /**
     * Returns 1 when the top activity of the most recent task belongs to packageName, 0 when it
     * does not or there are no tasks, and -1 on any exception, such as a null packageName or a
     * null manager.
     */
    public static int checkForeground(Context context, String packageName) {
        try {
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On newer platform versions getRunningTasks returns only the caller's own tasks, so
            // the answer mostly reflects the calling app.
            List<ActivityManager.RunningTaskInfo> tasks = mgr.getRunningTasks(1);
            if (tasks.size() <= 0 || !packageName.equals(tasks.get(0).topActivity.getPackageName())) {
                return 0;
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns "total,free" for the internal data partition, each in formatSize units. Integer
     * truncation applies: a 32,000,000,000-byte partition gives "29GB". If StatFs throws, the
     * counts stay 0 and the result is "0,0", because formatSize(0) has an empty unit.
     */
    public static String getStorageInfo() {
        long blockSize = 0;
        long blockCount = 0;
        long availableBlocks = 0;
        long usedBlocks = 0;
        try {
            String path = Environment.getDataDirectory().getPath();
            StatFs stat = new StatFs(path);
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
            usedBlocks = blockCount - availableBlocks;
        } catch (Exception e) {
        }
        String[] totalInfo = formatSize(blockCount * blockSize);
        String[] freeInfo = formatSize(availableBlocks * blockSize);
        formatSize(usedBlocks * blockSize);
        return totalInfo[0] + totalInfo[1] + "," + freeInfo[0] + freeInfo[1];
    }

    /**
     * Three paths. With a cached preference value, the file is rewritten if missing and the cached
     * text is decoded. With neither copy, a new id is made and written encoded to the file only,
     * so the next call takes the file path and copies it into preferences. With the file only, its
     * text is stored in preferences and decoded. An empty file or any exception gives "".
     */
    public static String getSdCardIdentify(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        String cached = prefs.getString("sdCardIdentify", null);
        try {
            String idCardPath = getIdCardPath(context);
            File idFile = new File(idCardPath);
            if (cached != null) {
                if (!idFile.exists()) {
                    saveIdCard(context, cached.trim());
                }
                return XorCodec.xorDecode(cached.trim(), "utf-8");
            } else if (!idFile.exists()) {
                // The id is the device id followed by the current epoch milliseconds, so ids
                // differ between installs made at different times. It is returned in plain form,
                // while the file gets the encoded form.
                String id = getDeviceId(context) + System.currentTimeMillis();
                saveIdCard(context, XorCodec.encodeWithKey(id.trim()));
                return id;
            } else {
                // The reader is closed only after the whole file has been read.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(idFile)));
                String line = "";
                while (true) {
                    String current = br.readLine();
                    if (current == null) {
                        br.close();
                        if (!TextUtils.isEmpty(line)) {
                            prefs.edit().putString("sdCardIdentify", line.trim()).commit();
                            return XorCodec.xorDecode(line.trim(), "utf-8");
                        }
                        return "";
                    }
                    // Lines are joined with no separator, so any line breaks in the stored Base64
                    // text are dropped before trimming and decoding.
                    line = line + current;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns {total, available} in bytes for primary external storage, or {0, 0} when the state
     * is not "mounted" or a lookup throws.
     */
    public static long[] getExternalStorageSizes() {
        long[] result = new long[2];
        try {
            String state = Environment.getExternalStorageState();
            if ("mounted".equals(state)) {
                File dataDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(dataDir.getPath());
                long blockSize = stat.getBlockSize();
                long blockCount = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                result[0] = blockCount * blockSize;
                result[1] = availableBlocks * blockSize;
            }
        } catch (Exception e) {
            result[0] = 0;
            result[1] = 0;
        }
        return result;
    }

    /**
     * A blank or null SIM country falls back to the locale country. A comma list yields its first
     * non-blank entry: "cn,us" gives "cn" and ",us" gives "us". Split drops trailing empties, so
     * "us," becomes a single element and is returned unchanged.
     */
    public static String getSimCountry(Context context) {
        String country = "";
        try {
            country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception ignored) {
        }
        if (country == null || country.trim().equals("")) {
            return getLocaleCountry(context);
        }
        if (country.contains(",")) {
            String[] countries = country.split(",");
            if (countries == null || countries.length <= 1) {
                return country;
            }
            String first = countries[0];
            if (first != null && !first.trim().equals("")) {
                return countries[0];
            }
            String second = countries[1];
            if (second != null && !second.trim().equals("")) {
                return countries[1];
            }
            return getLocaleCountry(context);
        }
        return country;
    }

    /**
     * Returns the SIM operator code string, or "" if the telephony lookup throws.
     */
    public static String getSimOperator2(Context context) {
        String operator = "";
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Exception e) {
            return operator;
        }
    }

    /**
     * The location depends on the current mount state. A file written while external storage was
     * mounted is not seen after it unmounts; getSdCardIdentify then relies on preferences or makes
     * a new id.
     */
    public static String getIdCardPath(Context context) {
        String packageName = context.getPackageName();
        String storageState = Environment.getExternalStorageState();
        String basePath = storageState.equals("mounted")
                ? Environment.getExternalStorageDirectory().toString() + "/.android/.systems/"
                : "/data/data/" + packageName + "/";
        return basePath + ".idcard";
    }

    /**
     * Null or empty data is ignored. Otherwise the file is replaced: parent directories are
     * created only when the file is missing, an existing file is deleted first, and the text is
     * written as UTF-8 with no trailing newline.
     */
    public static void saveIdCard(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String filePath = getIdCardPath(context);
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            file.createNewFile();
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(data.toString());
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
