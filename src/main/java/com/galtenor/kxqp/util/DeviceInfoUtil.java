/*
 * Collects device and app details into strings and starts the ApplicationBridge. The drawable
 * helpers turn any sized drawable into a Bitmap. getTotalMemory and getMemInfoString read
 * /proc/meminfo and format the value. getSdkDataParam packs version, device, screen, network,
 * memory, aid and signature into JSON, then Base64-encodes and URL-encodes it. initVm attaches and
 * creates the ApplicationBridge under a shared lock, sets two remote flags, and marks initialized
 * only once the proxy reports available.
 */
package com.galtenor.kxqp.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.launcher.StartAppConfigManager;
import app.packages.ApplicationBridge;
import app.prefs.SpManager;

import device.AppInfo;

import appinfo.StatusBarUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {

    public static BitmapDrawable toBitmapDrawable(Context context, Drawable drawable){
        if (drawable == null){
            return null;
        }

        return new BitmapDrawable(context.getResources(), drawableToBitmap(drawable));
    }

    /**
     * A BitmapDrawable returns its existing bitmap rather than a redrawn one. Other drawables are
     * drawn at intrinsic size into a new ARGB_8888 bitmap. null comes back when either dimension
     * is not positive, as for a ColorDrawable with intrinsic size -1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = null;
        if(iconWidth > 0 && iconHeight > 0) {
            bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, otherwise the drawable paints into its previous,
            // often empty, bounds.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Both ids are read via SpManager under "hello" and default to an empty string when unset.
     */
    public static String getCqid(Context context) {
        return SpManager.getString(context, "hello", "statistics_cqid", "");
    }

    public static String getUqid(Context context) {
        return SpManager.getString(context, "hello", "statistics_uqid", "");
    }

    /**
     * Reads SharedPreferences "hello" directly rather than through SpManager. A null context gives
     * "" instead of throwing.
     */
    public static String getUqidCreateTime(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences preference = context.getSharedPreferences("hello", Context.MODE_PRIVATE);
        return preference.getString("statistics_uqid_create_time", "");
    }

    public static String getIconCacheDir(Context context) {
        return context.getExternalCacheDir() + "/image/icon/";
    }

    /**
     * Path inside getIconCacheDir: name "abc" gives <external cache>/image/icon/abc.png. The
     * directory is not created here.
     */
    public static String getIconPath(Context context, String name) {
        return context.getExternalCacheDir() + "/image/icon/" + name + ".png";
    }

    /**
     * Any failure, whether an unreadable file, an empty first line or an unexpected format, leaves
     * the result at 0. The reader is closed in finally either way.
     */
    public static long getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;

        BufferedReader localBufferedReader = null;
        try {
            FileReader localFileReader = new FileReader(str1);
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();//读取meminfo第一行，系统总内存大小

            // A line such as "MemTotal:  3867648 kB" splits on runs of whitespace into [MemTotal:,
            // 3867648, kB], so index 1 holds the number.
            arrayOfString = str2.split("\\s+");

            initial_memory = Long.valueOf(arrayOfString[1]);//获得系统总内存，单位是KB

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (Exception e) {
            }
        }
        return initial_memory;
    }

    /**
     * Adds only non-null, non-empty fields, so the set of keys varies by device; meminfo is always
     * present because getMemInfoString never returns an empty string. The JSON text is then
     * Base64-encoded and URL-encoded as UTF-8. Returns "" for a null context or when any step
     * throws.
     */
    public static String getSdkDataParam(Context context) {
        if (context == null) {
            return "";
        }

        String sdkVersion = StatusBarUtils.getSdkVersion();//sdk版本号
        String andVersion = StatusBarUtils.getAndroidVersion() ;//android系统版本号
        String model = StatusBarUtils.getModel();//model
        String screen = StatusBarUtils.getScreen(context);
        String netType = StatusBarUtils.getNetType(context);

        String signature = getAppSignature(context);

        String totalMem = getMemInfoString();//总内存
        String aid = AppInfo.getAid(context);

        new StringBuilder().append("getSDKDataParam totalmem:").append(totalMem);

        String param = "";

        JSONObject json = new JSONObject();
        try {
            if(sdkVersion != null && sdkVersion.length()>0){
                json.put("sdkver", sdkVersion);
            }
            if(andVersion != null && andVersion.length()>0){
                json.put("andver", andVersion);
            }
            if(model != null && model.length()>0){
                json.put("model", model);
            }
            if(screen != null && screen.length()>0){
                json.put("screen", screen);
            }
            if(netType != null && netType.length()>0){
                json.put("nettype", netType);
            }
            if (totalMem != null && totalMem.length()>0) {
                json.put("meminfo", totalMem);
            }
            if (aid != null && aid.length() > 0) {
                json.put("aid", aid);
            }
            if (signature != null && signature.length() > 0) {
                json.put("sign", signature);
            }
            new StringBuilder().append("getSDKDataParam: json =").append(json.toString());
            String base64Str = Base64Util.encodeBase64(json.toString());
            // URL encoding turns Base64's +, / and = into percent escapes so the value can sit in
            // a query string.
            param = URLEncoder.encode(base64Str, "UTF-8");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Takes the first signing certificate as a char string and keeps at most its first 128
     * characters. Any failure, including a missing signature array, returns "".
     */
    public static String getAppSignature(Context context) {
        String signature = "";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            signature = pkgInfo.signatures[0].toCharsString();
            if (signature != null && signature.length() > 128) {
                signature = signature.substring(0, 128);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Chooses the unit from the kB value. Below 1024 it stays in KB. Below 1024*1024 it becomes
     * whole MB, truncated, so 1048575 gives 1023MB. Otherwise it becomes GB with two decimals, so
     * 3867648 gives 3867648/1024/1024 ≈ 3.69GB. A failed read yields "0KB", and Locale.ENGLISH
     * keeps the decimal separator a dot.
     */
    public static String getMemInfoString() {
        long memInfo = getTotalMemory();
        if (memInfo < 1024) {
            return String.valueOf(memInfo) + "KB";
        } else if (memInfo < 1024 * 1024) {
            memInfo = memInfo / 1024;
            return String.valueOf(memInfo) + "MB";
        } else {
            float fValue = (float) memInfo / 1024;
            fValue = fValue / 1024;
            return String.format(Locale.ENGLISH, "%.2fGB", fValue);
        }
    }

    /**
     * lock guards initVm's one-time setup. initialized becomes true only after initVm finds the
     * proxy available, and nothing here resets it.
     */
    public  static final Object lock = new Object();

    public static boolean initialized;

    public static boolean isVmInitialized() {
        return initialized;
    }

    /**
     * Runs only when OsVersion reports Android 10 or later. The wanted value is 1 unless
     * StartAppConfigManager.shouldSkipStartApp returns true. isRunningFor is called only when
     * getRemoteStatus differs, so repeated calls write nothing new.
     */
    private static void syncAppSetting(Context context) {
        try {
            if (OsVersion.INSTANCE.isAndroid10OrLater()) {
                boolean override = !StartAppConfigManager.shouldSkipStartApp(context);
                ApplicationBridge app = ApplicationBridge.getInstance();
                if (app.getRemoteStatus() != (override ? 1 : 0)) {
                    app.isRunningFor(override ? 1 : 0);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Calls isSupportedFor(1) only when getRemoteIntOne is not already 1. Exceptions are printed
     * and swallowed.
     */
    private static void enableDefaultFlag() {
        try {
            ApplicationBridge app = ApplicationBridge.getInstance();
            if (app.getRemoteIntOne() != 1) {
                app.isSupportedFor(1);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Under lock, attaches and creates the ApplicationBridge with the application context, then
     * runs enableDefaultFlag and syncAppSetting, in that order. If isProxyAvailable is false or
     * anything throws, initialized stays false and the next call repeats the whole sequence. For
     * example, an application context that is not an Application fails the cast and throws.
     */
    public static void initVm(Context context) {
        new StringBuilder().append("vmInit: start = ").append(context);
        synchronized (lock) {
            if (!initialized) {
                try {
                    ApplicationBridge app = ApplicationBridge.getInstance();
                    app.attachBaseContext((Application) context.getApplicationContext(), context.getApplicationContext());
                    app.onCreate((Application) context.getApplicationContext());
                    enableDefaultFlag();
                    syncAppSetting(context);
                    if (app.isProxyAvailable()) {
                        initialized = true;
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        new StringBuilder().append("vmInit: end = ").append(context);
    }
}
