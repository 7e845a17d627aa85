/*
 * Installs, launches and stops apps inside a clone engine reached through ApplicationBridge,
 * keeping one process-wide instance that holds a per-user launch record. Launch requests become
 * StartBean objects: startAppWithStartBean either sends them through DummyActivity2 on newer
 * Android or runs runApp on a worker thread. runApp installs the app first when the
 * "install_<pkg>_<user>" preference is missing, then starts it with one reinstall-and-retry. Every
 * install path ends in addApp, which sets that preference on success. Before each launch,
 * freeMemoryIfLow may stop other cloned processes using the launch record, and the largest user ID
 * (userMax) bounds the users it scans.
 */
package app.applist;

import applist.ProcessHelper;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ResultCallback;
import app.config.AppLists;
import app.init.BiReport;
import app.packages.ApplicationBridge;
import app.prefs.SpManager;
import analytics.AnalyticsHub;
import com.galtenor.kxqp.ui.DummyActivity2;
import com.galtenor.kxqp.util.ApkFileUtils;
import com.galtenor.kxqp.util.AnalyticsHelper;
import com.galtenor.kxqp.util.AppInfoUrlBuilder;
import com.galtenor.kxqp.util.AppLaunchRecorder;
import com.galtenor.kxqp.util.AppUpdateChecker;
import com.galtenor.kxqp.util.ApkCopyUtil;
import com.galtenor.kxqp.util.AssistantPermissionHelper;
import com.galtenor.kxqp.util.BaseFilter;
import com.galtenor.kxqp.util.CloneLaunchReporter;
import com.galtenor.kxqp.util.CompileChecker;
import com.galtenor.kxqp.util.FakeDeviceManager2;
import com.galtenor.kxqp.util.InstallStatistics;
import com.galtenor.kxqp.util.MultiAppManager;
import com.galtenor.kxqp.util.PackageInfoUtils;
import com.galtenor.kxqp.util.PathStatistics;
import com.galtenor.kxqp.util.PluginManager;
import com.galtenor.kxqp.util.PreStartHelper;
import com.galtenor.kxqp.util.SpecialInstallManager;
import com.galtenor.kxqp.util.StatisticsReporter;
import com.galtenor.kxqp.util.ThreadUtil;
import com.galtenor.kxqp.util.VMCapFlagUtil;
import com.galtenor.kxqp.util.ZendeskHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Manages installing, starting and stopping cloned apps.
 */
public class ClonedAppManager implements ServiceConnection {

    /**
     * Created lazily by getInstance without locking, so callers share one launch record and one
     * cached engine reference.
     */
    private static ClonedAppManager instance;
    /**
     * Beans whose Intent cannot travel as a Serializable extra, keyed by the millisecond timestamp
     * put into the DummyActivity2 intent; startAppFromIntent removes each entry when it uses it.
     */
    private static final Map<Long, StartBean> pendingBeans = new HashMap<>();
    /**
     * Filled on first use by getCloneEngine and reused afterwards.
     */
    private ApplicationBridge cloneEngine;
    /**
     * Largest known user ID; -1 means not loaded yet, so getUserMax reads the "platform"
     * preferences or scans config files on the first call.
     */
    public static int userMax = -1;

    // entries are "<package>_<userId>" of apps launched in the clone engine
    private final ArrayList<String> launchedPackages = new ArrayList<>();

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static ClonedAppManager getInstance() {
        if (instance == null) {
            instance = new ClonedAppManager();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ClonedAppManager() {
    }

    /**
     * Get user max
     *
     * @param context context
     * @return user max
     */
    public static int getUserMax(Context context) {
        // A stored value of -1 or a missing key falls through to the file scan. A scanned value is
        // kept in the static field but is not written back here; only saveUserMax persists.
        SharedPreferences sharedPreferences = context.getSharedPreferences("platform", Context.MODE_PRIVATE);
        if (userMax < 0) {
            userMax = sharedPreferences.getInt("user_max", -1);
            if (userMax < 0) {
                userMax = computeUserMax(context);
            }
        }
        return userMax;
    }

    /**
     * Scans both storage roots and keeps the larger result, so a user found on either one counts.
     */
    private static int computeUserMax(Context context) {
        int boxMax = getMaxUidByFile(context, false);
        int sdcardMax = getMaxUidByFile(context, true);
        return Math.max(boxMax, sdcardMax);
    }

    /**
     * Get the highest user ID found in the app_list config files
     *
     * @param context context
     * @return user ID
     */
    private static int getMaxUidByFile(Context context, boolean useExternal) {
        // Stays 0 when the folder is missing, empty or has no parsable name, so the result is
        // never negative.
        int max = 0;
        // Builds "<storage dir>game_res/3rd/config" under the root chosen by useExternal.
        String configPath = AppListManager.getInstance().getStorageDir(context, useExternal)
                + "game_res" + File.separator + "3rd"
                + File.separator + "config";
        File sd = new File(configPath);
        boolean exist = sd.exists();
        if (exist) {

            File files[] = sd.listFiles();
            if (files != null) {
                for (File file : files) {
                    String appListName = file.getAbsolutePath();
                    // lastIndexOf matches the last "app_list" in the absolute path. The bounds
                    // check needs at least two characters after it: for ".../app_list12" the index
                    // equals length-10 and passes, while ".../app_list1" fails.
                    int index = appListName.lastIndexOf("app_list");
                    if (index > 0 && index < appListName.length() - 9) {
                        String uidStr = appListName.substring(index + 8);
                        // For ".../app_list3.txt" the suffix "3.txt" becomes "3". A suffix with no
                        // digits becomes "", and parseInt then throws, which is logged and
                        // skipped.
                        uidStr = extractDigits(uidStr);
                        try {
                            int uid = Integer.parseInt(uidStr);
                            if (uid > max) {
                                max = uid;
                            }
                        } catch (Exception e) {
                            Log.e("PlatSdk", "getMaxUidByFile: has exception = " + e.getMessage());
                        }
                    }
                }
            }
        }
        // Writes the static field as a side effect, so a direct call also changes what getUserMax
        // returns.
        userMax = max;
        return max;
    }

    /**
     * Extract digit
     *
     * @param str origin string
     * @return digit string
     */
    private static String extractDigits(String str) {
        // Stays "0" only if the regex step itself throws. An input with no digits yields "".
        String digit = "0";
        try {
            Pattern pattern = Pattern.compile("[^0-9]");
            // Removes every non-digit and joins what remains, so "12_v2" gives "122" and not "12".
            digit = pattern.matcher(str).replaceAll("").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return digit;
    }

    /**
     * Save user ID as user max if it is larger
     *
     * @param context context
     * @param c       user ID
     */
    private void saveUserMax(Context context, int c) {
        // Only raises the stored maximum: with userMax 3, saving 2 does nothing and saving 5
        // stores 5 in both the preferences and the static field.
        SharedPreferences sharedPreferences = context.getSharedPreferences("platform", Context.MODE_PRIVATE);
        int userMax = getUserMax(context);
        if (c > userMax) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("user_max", c);
            editor.apply();
            ClonedAppManager.userMax = c;
        }
    }

    /**
     * Get Package name from APK
     *
     * @param context context
     * @param apkPath APK path
     * @return Package name
     */
    private String getPackageNameFromApk(Context context, String apkPath) {
        String packageName = "";
        if (context != null && !TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            boolean exist = apkFile.exists();
            if (exist) {
                // Reads the package name from the file that ApkCopyUtil.withBaseApk maps the path
                // to, not the raw path. Returns "" when context is null, the path is empty or the
                // file is missing.
                apkPath = ApkCopyUtil.withBaseApk(apkPath);
                packageName = PackageInfoUtils.getPackageNameFromApk(context, apkPath);
            }
        }
        return packageName;
    }



    /**
     * Install App
     *
     * @param context context
     * @param apkPath APK path
     * @param z       if "true", install from the APK path, else by its package name.
     * @return Is success
     */
    public boolean addAppByPath(Context context, String apkPath, boolean z) {
        // Uses user 0 and, further down the chain, turns on both the SDK-update step and the
        // capability flag.
        return addAppForUser(context, apkPath, z, 0);
    }

    /**
     * Install App
     *
     * @param context context
     * @param apkPath apk path.
     * @param z       if "true", install from the APK path, else by its package name.
     * @param c       user ID
     * @return Is success
     */
    public boolean addAppForUser(Context context, String apkPath, boolean z, int c) {
        return addAppWithCheck(context, apkPath, z, c, true);
    }

    /**
     * Install App
     *
     * @param context        context
     * @param apkPath        apk path.
     * @param z              if "true", install from the APK path, else by its package name.
     * @param c              user ID
     * @param checkSdkUpdate is check sdk update
     * @return Is success
     */
    public boolean addAppWithCheck(Context context, String apkPath, boolean z, int c, boolean checkSdkUpdate) {
        return addAppWithOptions(context, apkPath, z, c, checkSdkUpdate, true);
    }

    /**
     * Install App
     *
     * @param context        context
     * @param apkPath        apk path.
     * @param z              if "true", install from the APK path, else by its package name.
     * @param c              user ID
     * @param checkSdkUpdate is check sdk update
     * @param checkCapFlag   is check cap flag
     * @return Is success
     */
    public boolean addAppWithOptions(Context context, String apkPath, boolean z, int c, boolean checkSdkUpdate, boolean checkCapFlag) {
        // Every overload funnels into addApp. The package name stays unset, so addApp works it out
        // from the path.
        return addApp(context, new InstallOptions()
                .setApkPath(apkPath)
                .setUseApkPath(z)
                .setUserId(c)
                .setCheckSdkUpdate(checkSdkUpdate)
                .setEnableCapFlag(checkCapFlag));
    }


    /**
     * Prepare launcher APK file
     *
     * @param context context
     * @param apkPath APK path
     * @param pkgName Package name
     * @return Is success
     */
    public boolean preStartApp(Context context, String apkPath, String pkgName) {
        // Same as preStartAppForUser for user 0.
        return preStartAppForUser(context, apkPath, pkgName, 0);
    }

    /**
     * Prepare launcher APK file
     *
     * @param context context
     * @param apkPath APK path
     * @param pkgName Package name
     * @param c       user ID
     * @return Is success
     */
    public boolean preStartAppForUser(Context context, String apkPath, String pkgName, int c) {
        Log.d("PlatSdk", "preStartApp: " + pkgName + ", " + c);
        // Apps in AppLists.messengerApps need the fixed store package installed for user c in the
        // engine. Without it the call fails before any file checks.
        boolean isMessengerApp = AppLists.messengerApps.contains(pkgName);
        if (isMessengerApp) {
            PackageInfo packageInfo = ApplicationBridge.getInstance().getPackageInfoInternal(c, "com.android.vending", 128);
            Log.d("PlatSdk", "preStartApp: packageInfo = " + packageInfo);
            if (packageInfo == null) return false;
        }
        if (apkPath == null || apkPath.length() == 0) {
            return false;
        }
        File apkFile = new File(apkPath);
        boolean exist = apkFile.exists();
        if (!exist) {
            return false;
        }
        if (context == null) {
            return false;
        }
        // true means the launcher intent was handed to the engine without an exception; it does
        // not confirm that the app started.
        boolean startSuccess = false;
        try {
            ApplicationBridge mPlatformInstance = getCloneEngine();
            boolean b = mPlatformInstance.isReady();
            if (!b) {
                // This singleton is passed as the ServiceConnection; its callbacks do nothing.
                mPlatformInstance.unbindService(ClonedAppManager.getInstance());
            }

            String pkg = pkgName;
            // Only when no package name is given is it read from the APK. getPackageInfo is then
            // asked without a user ID, unlike the per-user lookup in runApp.
            if (pkg == null || pkg.length() == 0) {
                pkg = getPackageNameFromApk(context, apkPath);
                PackageInfo packageInfo = mPlatformInstance.getPackageInfo(pkg, 128);
                if (packageInfo == null) {
                    Log.d("PlatSdk", "startAppNew pkg not installed " + pkg);
                    return false;
                }
            }

            // Runs on a worker thread and may stop other cloned processes before this app is
            // recorded and started.
            scheduleMemoryCleanup(context, pkg, c);

            // Moves pkg_c to the end of launchedPackages, so freeMemoryIfLow treats it as recently
            // launched.
            updateLaunchRecord(pkg, LAUNCH_RECORD_ACTION_ADD, c);

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The launcher intent is sent with fixed 0 arguments; c is used only for the checks
            // and the record above.
            mPlatformInstance.dispatchActivityResult(0,
                    pkg, 0, intent);

            startSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return startSuccess;
    }

    /**
     * useDummyActivity and installFirst go into the bean unchanged; the launch source keeps the
     * bean default "unknown".
     */
    public boolean startClonedApp(Context context, int userId, String pkg,
                                  String path, boolean useDummyActivity, boolean installFirst) {
        StartBean bean = new StartBean()
                .setUserId(userId)
                .setPackageName(pkg)
                .setApkPath(path)
                .setUseDummyActivity(useDummyActivity)
                .setInstallFirst(installFirst);
        return startAppWithStartBean(context, bean);
    }

    /**
     * Start up app
     *
     * @param context context
     * @param intent the intent from DummyActivity
     * @return Result
     */
    public boolean startAppFromIntent(Context context, Intent intent) {
        if (intent != null) {
            // A timestamp of 0 means the bean was attached directly as a serializable extra. Any
            // other value is the key into pendingBeans.
            long timeStamp = intent.getLongExtra("time_stamp", 0);
            if (timeStamp == 0) {
                Serializable ext = intent.getSerializableExtra("start_bean");
                if (ext instanceof StartBean) {
                    return getInstance().startAppWithStartBean(context, (StartBean) ext);
                }
            } else {
                // remove, not get, so a given timestamp can start the app only once; a second
                // delivery returns false.
                StartBean bean = pendingBeans.remove(timeStamp);
                if (bean != null) {
                    return getInstance().startAppWithStartBean(context, bean);
                }
            }
        }
        return false;
    }

    /**
     * Start up app
     *
     * @param context    context
     * @param startBean params
     * @return Is success
     */
    public boolean startAppWithStartBean(final Context context, StartBean startBean) {
        int userId = StartBean.getUserId(startBean);
        String packageName = StartBean.getPackageName(startBean);
        String apkPath = StartBean.getApkPath(startBean);
        boolean useDummyActivity = StartBean.getUseDummyActivity(startBean);
        boolean installFirst = StartBean.getInstallFirst(startBean);
        Intent intent = StartBean.getIntent(startBean);
        if (context == null) {
            return false;
        }

        // On API levels above P (API 29 and up), the launch is bounced through DummyActivity2 on
        // the main thread and this call returns false. The flag is cleared first so that the same
        // bean, when it comes back through startAppFromIntent, goes straight to launch and does
        // not bounce again.
        if (useDummyActivity && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            startBean.setUseDummyActivity(false);
            final Intent activityIntent = new Intent(context, DummyActivity2.class);
            // android.content.Intent is Parcelable, not Serializable, so a bean carrying one
            // cannot go in as an extra; it is parked in pendingBeans under the current time.
            if (intent == null) {
                activityIntent.putExtra("start_bean", startBean);
            } else {
                long timeStamp = System.currentTimeMillis();
                pendingBeans.put(timeStamp, startBean);
                activityIntent.putExtra("time_stamp", timeStamp);
            }

            ThreadUtil.runOnMainThread(() -> startActivitySafely(context, activityIntent));
            return false;
        }
        // The same map is passed to runApp and reused for the open_app_success or open_app_fail
        // event, so all three events carry the same package and user.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("package_name", packageName);
        map.put("add_space", userId);

        AnalyticsHelper.logEvent(context, "open_app", map);
        StatisticsReporter.trackAddEnd(context, userId, packageName);

        boolean startSuccess = false;

        Log.d("PlatSdk", "startApp " + apkPath + ", c = " + userId);
        try {
            // true only means the work was submitted. runApp's own result goes to analytics and
            // AppLaunchRecorder, not to the caller.
            ThreadUtil.executeAppChecked(() -> runApp(context, packageName, userId, apkPath, intent, installFirst, map, startBean));
            startSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return startSuccess;
    }

    private static void startActivitySafely(Context context, Intent intent) {
        context.startActivity(intent);
    }

    private void runApp(Context context, String pkg, int userId, String path, Intent intent,
                        boolean installFirst, Map<String, Object> map, StartBean startBean) {
        // Starts as the given package and is replaced by the APK's package only when pkg is empty;
        // later steps use launchPkg or pkg as shown.
        String launchPkg = pkg;
        ZendeskHelper.setRecentPackageName(context, pkg);
        String apkPath = MultiAppManager.INSTANCE.validateApkPath(context, userId, pkg, path);

        CompileChecker.check(userId, pkg);

        FakeDeviceManager2.recheckFakeDeviceInfo(context, userId);

        PluginManager.checkToInstallPlugin(context, userId, pkg);
        PluginManager.handlePackage(context, userId, pkg);

        AppUpdateChecker.INSTANCE.checkAllPackages(context, userId);

        // addApp sets this key after a successful install. Until then the app is shared, set up
        // and installed here before launch.
        boolean installed_b64 = SpManager.getBoolean(context, "pkg_list_for_b64", "install_" + pkg + "_" + userId, false);
        Log.d("PlatSdk", "run: installed = " + installed_b64 + ", " + pkg + ", " + userId);
        if (!installed_b64) {
            ProcessHelper.getInstance().shareGameWithOptions(context, userId, pkg, false);
            ProcessHelper.getInstance().addGoogleGamesForUser(context, userId);
            ensureInstalled(context, userId, pkg, apkPath);
        }

        // Messenger apps also need the fixed store package; it is added for this user when its
        // install key is still false.
        if (AppLists.messengerApps.contains(pkg)) {
            boolean adGame_qr = SpManager.getBoolean(context, "pkg_list_for_b64", "install_com.android.vending_" + userId, false);
            Log.d("PlatSdk", "adGame qr = " + adGame_qr);
            if (!adGame_qr) {
                ProcessHelper.getInstance().addGoogleGamesForUser(context, userId);
            }
        }

        VMCapFlagUtil.get(context).checkBeforeLaunch(userId, pkg);

        VMCapFlagUtil.get(context).applyOnLaunch(userId, pkg);

        MultiAppManager.INSTANCE.fixStoragePaths(context, userId, pkg);

        PreStartHelper.tryPreStart(context, userId, pkg, apkPath);

        SpecialInstallManager.INSTANCE.handleInstall(context, userId, pkg, apkPath);

        CloneLaunchReporter.INSTANCE.registerUiEvent(userId, pkg);

        try {
            // All engine calls below share one try block. Any exception ends runApp before the
            // version-flag cleanup after it.
            ApplicationBridge mPlatformInstance = getCloneEngine();

            mPlatformInstance.onLowMemory();

            if (!mPlatformInstance.isReady()) {
                mPlatformInstance.unbindService(ClonedAppManager.getInstance());
            }

            Log.d("PlatSdk", "run: pkgName = " + pkg);
            // With an empty package name, the app is checked in this user's space and the launch
            // is dropped silently if it is missing.
            if (pkg.isEmpty()) {
                launchPkg = getPackageNameFromApk(context, apkPath);
                PackageInfo info = mPlatformInstance.getPackageInfoInternal(userId, launchPkg, 128);
                Log.d("PlatSdk", "run: info = " + info);
                if (info == null) {
                    Log.d("PlatSdk", "startAppNew pkg not installed " + launchPkg);
                    return;
                }
            }

            // Stores the resolved APK path under "currentGamePath" in the "gameInfo" preferences.
            context.getSharedPreferences("gameInfo", Context.MODE_PRIVATE).edit().putString("currentGamePath", apkPath).apply();

            scheduleMemoryCleanup(context, launchPkg, userId);

            updateLaunchRecord(launchPkg, LAUNCH_RECORD_ACTION_ADD, userId);

            // A caller-supplied intent is used as is. Only the default MAIN intent gets the
            // launcher category, the package and NEW_TASK.
            Intent startIntent = intent != null ? intent : new Intent(Intent.ACTION_MAIN);
            if (intent == null) {
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent.setPackage(launchPkg);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The returned code drives everything below: non-negative counts as success in the
            // success events, -100 triggers a repair, and other non-zero codes are reported as
            // unrepaired.
            int sRes = mPlatformInstance.startServiceIntent(userId, startIntent);

            new IndexLabel(userId, pkg);

            Log.d("PlatSdk", "run: sRes = " + sRes);
            String url = AppInfoUrlBuilder.buildUrlAutoStart(context, userId, pkg, installFirst);
            AnalyticsHub.getInstance().newEvent()
                    .setName("首次启动应用上报").setCode(sRes >= 0 ? 39000 : 109000)
                    .setExtra(url).report(context);

            // One repair attempt: reinstall through ensureInstalled, then start again with the
            // same intent. The second code replaces the first for the rest of the method.
            if (sRes == -100) {
                ensureInstalled(context, userId, pkg, apkPath);
                sRes = mPlatformInstance.startServiceIntent(userId, startIntent);
                Log.d("PlatSdk", "second run = " + sRes);
                AnalyticsHub.getInstance().newEvent()
                        .setName("修复启动应用上报").setCode((sRes >= 0) ? 110000 : 7000)
                        .setExtra(url).report(context);
            } else if (sRes != 0) {
                AnalyticsHub.getInstance().newEvent()
                        .setName("首次启动失败后未修复的应用").setCode(114000)
                        .setExtra(url).report(context);
            }
            AnalyticsHelper.logEvent(context, sRes >= 0 ? "open_app_success" : "open_app_fail", map);

            if (sRes >= 0) {
                BaseFilter.apply(context, BaseFilter.current());
                AppLaunchRecorder.INSTANCE.onLaunchSuccess(context, userId, pkg, StartBean.getSource(startBean));
                CloneLaunchReporter.INSTANCE.incrementLaunchCount(userId, pkg);
            } else {
                AppLaunchRecorder.INSTANCE.onLaunchFailed(context, userId, pkg, StartBean.getSource(startBean), sRes);
            }
            StatisticsReporter.trackFirstStart(context, userId, pkg, sRes);

            // For any user above 0, the first launch that gets this far clears the one-time free
            // start flag, whatever sRes was.
            if (userId > 0 && SpManager.getBoolean(context, "pay_config", "one_time_free_start", true)) {
                SpManager.putBoolean2(context, "pay_config", "one_time_free_start", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            String key = null;
            try {
                // Asks the host package manager, not the engine. If the package is not installed
                // on the device, the exception leaves key null and nothing changes.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(launchPkg, PackageManager.GET_META_DATA);
                // For example "com.example.game/1.2.3", or just the package name when the info is
                // null. A stored value of 1 under that key is reset to 0; other values are left
                // alone.
                key = launchPkg + (packageInfo != null ? ("/" + packageInfo.versionName) : "");
            } catch (Exception e) {
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("platform_apps", Context.MODE_PRIVATE);
            if (key != null && sharedPreferences.getInt(key, -1) == 1) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, 0);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start up app, using DummyActivity where needed
     *
     * @param context context
     * @param apkPath APK path
     * @param pkg     Package name
     * @param c       user ID
     * @return Is success
     */
    public boolean startAppByPath(Context context, String apkPath, String pkg, int c) {
        // Goes through DummyActivity2 when the API level calls for it, with installFirst false.
        return startAppInternal(context, apkPath, pkg, c, true);
    }

    /**
     * Start up app
     *
     * @param context        context
     * @param apkPath        APK path
     * @param packageName    Package name
     * @param userId         user ID
     * @param useDummyActivity if use dummyActivity to start up
     * @return Is success
     */
    public boolean startAppInternal(Context context, String apkPath, String packageName, int userId,
            boolean useDummyActivity) {
        // Argument order differs from startClonedApp: user ID comes before package name there.
        return startClonedApp(context, userId, packageName, apkPath, useDummyActivity, false);
    }

    /**
     * Uninstall app from the clone engine
     *
     * @param context    context
     * @param pkg        Package name
     * @param type       uninstall type
     * @param c          user ID
     */
    public void uninstallApp(Context context, String pkg, int type, int c) {
        Log.d("PlatSdk", "uninstallApp: " + pkg + ", " + c);
        if (null == pkg) {
            return;
        }
        // Work runs on a worker thread, so the caller returns before the engine is told anything.
        ThreadUtil.executeAppChecked(() -> uninstallClone(context, c, pkg, type));
    }

    private void uninstallClone(Context context, int userId, String packageName, int type) {
        String url = AppInfoUrlBuilder.buildUrl(context, userId, packageName);
        AnalyticsHub.getInstance().newEvent()
                .setName("删除应用").setCode(36000).setExtra(url)
                .report(context);
        // Sets "uninstall_<pkg>_<user>" to true before the engine call, so the flag is set even
        // when that call throws.
        SpManager.putBoolean2(context, "pkg_list_for_b64", "uninstall_" + packageName + "_" + userId, true);
        try {
            ApplicationBridge mPlatformInstance = getCloneEngine();
            // type is passed straight to the engine together with the user and package.
            mPlatformInstance.setIntValue(userId, packageName, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void isAppRunningAsync(String pkg, int c, ResultCallback<Boolean> callback) {
        // The process check runs off the caller's thread and the callback is invoked on the main
        // thread.
        ThreadUtil.executeAppChecked(() -> checkRunningAndNotify(pkg, c, callback));
    }

    private void checkRunningAndNotify(String pkg, int c, ResultCallback<Boolean> callback) {
        final boolean result = isProcessRunning(pkg, c);
        ThreadUtil.runOnMainThread(() -> deliverResult(callback, result));
    }
    /**
     * Actions for updateLaunchRecord: ADD moves an entry to the end of launchedPackages, DELETE
     * removes it.
     */
    private static final int LAUNCH_RECORD_ACTION_ADD = 0;
    private static final int LAUNCH_RECORD_ACTION_DELETE = 1;

    /**
     * Empty; this instance is passed as the ServiceConnection to the engine's unbindService when
     * the engine is not ready.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Launch parameters that can travel as a serializable intent extra while intent is null. When
     * intent is set, the bean goes through pendingBeans instead.
     */
    public static class StartBean implements Serializable {
        private int userId;
        private String packageName;
        private String apkPath;
        private boolean installFirst;
        private Intent intent;
        /**
         * Defaults to true, so a bean built without this setter uses DummyActivity2 on API levels
         * above P.
         */
        private boolean useDummyActivity = true;
        private String source = "unknown"; // 来源

        public StartBean setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public StartBean setApkPath(String apkPath) {
            this.apkPath = apkPath;
            return this;
        }

        public StartBean setUseDummyActivity(boolean useDummyActivity) {
            this.useDummyActivity = useDummyActivity;
            return this;
        }

        public StartBean setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public StartBean setInstallFirst(boolean installFirst) {
            this.installFirst = installFirst;
            return this;
        }

        public StartBean setUserId(int c) {
            this.userId = c;
            return this;
        }

        public StartBean setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * The static getters take the bean as an argument and are package-private; they are read
         * only by the launch code.
         */
        static String getPackageName(StartBean startBean) {
            return startBean.packageName;
        }

        static String getApkPath(StartBean startBean) {
            return startBean.apkPath;
        }

        static boolean getUseDummyActivity(StartBean startBean) {
            return startBean.useDummyActivity;
        }

        static Intent getIntent(StartBean startBean) {
            return startBean.intent;
        }

        static boolean getInstallFirst(StartBean startBean) {
            return startBean.installFirst;
        }

        static int getUserId(StartBean startBean) {
            return startBean.userId;
        }

        static String getSource(StartBean startBean) {
            return startBean.source;
        }
    }

    /**
     * Field defaults matter: checkSdkUpdate and enableCapFlag start true, and the other booleans
     * start false.
     */
    public static class InstallOptions {
        boolean useApkPath;
        boolean checkSdkUpdate = true;
        boolean enableCapFlag = true;
        boolean flagAllowRestart;
        boolean flagForceNewTask;
        int userId;
        String apkPath;
        String packageName;
        boolean showResult;

        public InstallOptions setUseApkPath(boolean useApkPath) {
            this.useApkPath = useApkPath;
            return this;
        }

        public InstallOptions setApkPath(String apkPath) {
            this.apkPath = apkPath;
            return this;
        }

        public InstallOptions setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public InstallOptions setFlagForceNewTask(boolean forceNewTask) {
            this.flagForceNewTask = forceNewTask;
            return this;
        }

        public InstallOptions setFlagAllowRestart(boolean allowRestart) {
            this.flagAllowRestart = allowRestart;
            return this;
        }

        public InstallOptions setCheckSdkUpdate(boolean checkSdkUpdate) {
            this.checkSdkUpdate = checkSdkUpdate;
            return this;
        }
        public InstallOptions setShowResult(boolean showResult) {
            this.showResult = showResult;
            return this;
        }
        public InstallOptions setPackageName(String pkgName) {
            this.packageName = pkgName;
            return this;
        }
        public InstallOptions setEnableCapFlag(boolean capFlag) {
            this.enableCapFlag = capFlag;
            return this;
        }
    }
    /**
     * Arguments map by position, not by name: flagForceNewTask sets useApkPath, resultBack sets
     * enableCapFlag and showToast sets showResult. The real force-new-task and allow-restart
     * options keep their false defaults.
     */
    public boolean addAppWithFlags(Context context, int c, String pkgName, String apkPath,
            boolean flagForceNewTask, boolean checkSdkUpdate, boolean resultBack, boolean showToast) {
        return addApp(context, new InstallOptions()
                .setUserId(c)
                .setPackageName(pkgName)
                .setApkPath(apkPath)
                .setUseApkPath(flagForceNewTask)
                .setCheckSdkUpdate(checkSdkUpdate)
                .setEnableCapFlag(resultBack)
                .setShowResult(showToast));
    }

    /**
     * Install app into the clone engine
     *
     * @param context context
     * @param options install options
     * @return Is success
     */
    public boolean addApp(Context context, InstallOptions options) {
        // Reads every option into a local up front; enableCapFlag becomes resultBack and
        // showResult becomes showToast.
        int c = options.userId;
        String pkgName = options.packageName;
        String apkPath = options.apkPath;
        boolean useXpk = options.useApkPath;
        boolean checkSdkUpdate = options.checkSdkUpdate;
        boolean resultBack = options.enableCapFlag;
        boolean showToast = options.showResult;
        boolean flagForceNewTask = options.flagForceNewTask;
        boolean flagAllowRestart = options.flagAllowRestart;

        boolean result = false;
        Log.d("PlatSdk", "makeAppCacheNew: " + apkPath + ", " + useXpk + ", " + c + ", " + checkSdkUpdate);
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return result;
        }

        File file = new File(apkPath);
        boolean exist = file.exists();
        if (!exist) {
            return result;
        }
        // The package name is chosen in order: explicit name, then the jar name for game-resource
        // paths, then the APK's own package. The last may be "".
        String gameLib;
        if (!TextUtils.isEmpty(pkgName)) {
            gameLib = pkgName;
        } else if (ApkCopyUtil.isGameResPath(apkPath)) {
            gameLib = ApkCopyUtil.getJarName(apkPath);
        } else {
            gameLib = getPackageNameFromApk(context, apkPath);
        }
        Log.d("PlatSdk", "makeAppCacheNew: gameLib2 = " + gameLib);
        String apkPath2 = ApkCopyUtil.withBaseApk(apkPath);
        boolean isAll64 = ApkFileUtils.isArm64Only(context, gameLib, apkPath2);
        boolean isArm64 = ApkFileUtils.isArm64ByPath(context, gameLib, apkPath2);
        boolean isAll32 = !isArm64;
        // APKs that ApkFileUtils does not report as arm64 need the assistant to be ready. Without
        // it the method records the user ID in userMax and returns false without installing.
        if (!isArm64) {
            boolean isPlatformInstalled = AssistantPermissionHelper.isAssistantReady(context);
            Log.d("PlatSdk", "makeAppCacheNew: installB32 = " + isPlatformInstalled);
            if (!isPlatformInstalled) {
                saveUserMax(context, c);
                return result;
            }
        }
        Log.d("PlatSdk", "makeAppCacheNew: isArm32 = " + isAll32 + ", isOnlyArm64 = " + isAll64
                + ", gameLib = " + gameLib + ", checkSdkUpdate = " + checkSdkUpdate);
        // Same share-and-add step runApp does for packages whose install key is still false; it is
        // skipped when checkSdkUpdate is false.
        if (checkSdkUpdate) {
            boolean installed_b64 = SpManager.getBoolean(context, "pkg_list_for_b64", "install_" + gameLib + "_" + c, false);
            Log.d("PlatSdk", "run: installed = " + installed_b64 + ", " + gameLib + ", " + c);
            if (!installed_b64) {
                ProcessHelper.getInstance().shareGameWithOptions(context, c, gameLib, false);
                ProcessHelper.getInstance().addGoogleGamesForUser(context, c);
            }
        }
        Log.d("PlatSdk", "makeAppCacheNew: isArm32 = " + isAll32 + ", isOnlyArm64 = " + isAll64);
        ApplicationBridge mPlatformInstance = getCloneEngine();
        try {
            mPlatformInstance.onLowMemory();
        } catch (Exception e) {
            Log.e("PlatSdk", "makeAppCacheNew: " + e.getMessage());
        }
        boolean b = mPlatformInstance.isReady();
        Log.d("PlatSdk", "makeAppCacheNew: ret = " + b);
        if (!b) {
            mPlatformInstance.unbindService(this);
        }
        // Base flags are 65538, swapped for 327682 when the APK is not arm64. Further bits are
        // ORed in below.
        int flags = 65538;
        if (!isArm64) {
            flags = 327682;
        }
        final int NEED_INSTALL_FLAG = 0x80000000;
        // Stays -1111 if an exception is thrown before the engine install call returns.
        int re = -1111;
        try {
            String apk = apkPath;
            int flag = flags;
            // With useApkPath the engine gets the file path. The extra bits are added only when
            // the path contains the host package name and the matching option is set; through
            // addAppWithFlags both options stay false.
            if (useXpk) {
                if (apkPath.contains(context.getPackageName())) {
                    if (flagAllowRestart) {
                        flag |= 0x100000;
                    }
                    if (flagForceNewTask) {
                        flag |= 0x200000;
                    }
                }
            } else if (gameLib != null && gameLib.length() > 0) {
                flag |= NEED_INSTALL_FLAG;
                apk = gameLib;
            }
            flag |= SpecialInstallManager.INSTANCE.getInstallFlags(gameLib);
            Log.d("PlatSdk", "makeAppCacheNew: gameLib = " + gameLib + " flag = " + flag);
            // Only for users above 0 that the engine does not yet list is the call made to wait
            // until getRemoteVersionCode returns c. The loop polls with no delay or limit, then
            // the fake device info for that user is checked.
            if (c > 0) {
                List<Integer> oldUsers = ApplicationBridge.getInstance().getUserIds();
                boolean firstTimeAdd = true;
                for (int oldUser : oldUsers) {
                    if (c == oldUser) {
                        firstTimeAdd = false;
                        break;
                    }
                }
                if (firstTimeAdd) {
                    // wait until the engine reports the new user
                    int remoteCode = mPlatformInstance.getRemoteVersionCode();
                    while (remoteCode != c) {
                        remoteCode = mPlatformInstance.getRemoteVersionCode();
                    }
                    FakeDeviceManager2.checkFakeDeviceInfo(context, c);
                }
            }
            re = mPlatformInstance.getIntByNameAndFlag(c, apk, flag);
            Log.d("PlatSdk", "installApp re = " + re + ", apk = " + apk
                    + ", apkPath = " + apkPath + ", c = " + c + ", " + Integer.toHexString(flag));
            // userMax is updated after the install call returns, whatever the result; only a code
            // above 0 counts as success.
            saveUserMax(context, c);
            result = re > 0;
            SpecialInstallManager.INSTANCE.markSpecialIfNeeded(context, c, gameLib);

            CloneLaunchReporter.INSTANCE.setInstallerPackageName(context, c, gameLib);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reporting runs only when both showResult and checkSdkUpdate are set, which
        // ensureInstalled does only for paths not yet stored.
        if (showToast && checkSdkUpdate) {
            String path = PathStatistics.getSessionKey();
            int cnt = PathStatistics.getDefaultCount();
            // The default count is read and then reset to 0 on every reported add. The session key
            // is cleared and the path reset only when it names this package.
            PathStatistics.setDefaultCount(0);
            if (TextUtils.equals(path, gameLib)) {
                PathStatistics.setSessionKey("");
                PathStatistics instance = PathStatistics.getInstance(context);
                instance.resetPath(c, path);
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("package_name", gameLib);
            map.put("add_space", c);
            map.put("add_type", PathStatistics.getInstance(context).getPathCategory(c, path));
            if (result) {
                String url = AppInfoUrlBuilder.buildUrl(context, c, gameLib);
                AnalyticsHub.getInstance().newEvent()
                        .setName("添加应用成功").setCode(4000)
                        .setExtra(url).report(context);
                AnalyticsHelper.logEvent(context, "add_app_success", map);
            } else {
                String url = AppInfoUrlBuilder.buildUrl(context, c, gameLib);
                AnalyticsHub.getInstance().newEvent()
                        .setName("添加应用失败").setCode(5000)
                        .setExtra(url).report(context);
                AnalyticsHelper.logEvent(context, "add_app_fail", map);
            }
            boolean isFirstAdd = InstallStatistics.isFirstAdd(context);
            long first_add_start_time = isFirstAdd ? SpManager.getLong(context, "statistic_flag", "first_add_start_time", 0L) : 0L;
            String eventId = result ? "da_add_cloned_app_success" : "da_add_cloned_app_failed";
            final int space = c;
            final String pn = gameLib;
            final int errCode = re;
            final boolean addResult = result;
            // The stats map is built only when BiReport calls the supplier, so it sees the values
            // captured in the final locals above.
            BiReport.trackEventWithParams(eventId, () -> newStatsMap(cnt, isFirstAdd, space, pn, context, addResult, errCode, first_add_start_time));
            StatisticsReporter.trackAddStart(context, c, gameLib);
        }

        // Post-install setup runs only on success. Setting the "install_<pkg>_<user>" key here is
        // what makes runApp skip its own install step later.
        if (result) {
            if (resultBack) {
                VMCapFlagUtil.get(context).enableForApp(c, gameLib);
            }
            MultiAppManager.INSTANCE.fixStoragePaths(context, c, gameLib);
            CompileChecker.check(c, gameLib);
            mPlatformInstance.setLongFlag(c, gameLib, 24L, false);
            SpManager.putBoolean2(context, "pkg_list_for_b64", "install_" + gameLib + "_" + c, true);
        }
        return result;
    }

    /**
     * Runs on the main thread via checkRunningAndNotify; callback must not be null.
     */
    private static void deliverResult(ResultCallback<Boolean> callback, boolean result) {
        callback.onResult(result);
    }

    /**
     * Matches pkg against whole process names only, so a process named "pkg:service" does not
     * count. Any engine exception is swallowed and reported as false.
     */
    public boolean isProcessRunning(String pkg, int c) {
        if (pkg == null) {
            return false;
        }
        try {
            final ApplicationBridge mPlatformInstance = ApplicationBridge.getInstance();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = mPlatformInstance.getRunningAppProcesses(c);
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess != null && pkg.equals(appProcess.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void scheduleMemoryCleanup(Context context, String pkg, int userId) {
        // Queued on a worker thread, so callers do not wait for processes to stop.
        ThreadUtil.executeAppChecked(() -> freeMemoryIfLow(context, pkg, userId));
    }

    private void freeMemoryIfLow(Context context, String pkg, int c) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            // With 8 GB total the threshold is 1.2 GB: cleanup runs only when available memory is
            // at or below that.
            activityManager.getMemoryInfo(outInfo);

            // only clean up when available memory is at most 15% of the total
            float total = (outInfo.totalMem) * 0.15F;
            if (outInfo.availMem > total) {
                return;
            }


            // Scans users 0 through userMax inclusive. With a max of 0 only user 0 is scanned.
            int max = getUserMax(context);
            for (int i = 0; i < max + 1; i++) {
                List<ActivityManager.RunningAppProcessInfo> infoArrayList = getCloneEngine().getRunningAppProcesses(i);
                if (infoArrayList != null) {
                    for (ActivityManager.RunningAppProcessInfo info : infoArrayList) {
                        String ppkg = info != null ? info.processName : null;
                        // Strips a ":suffix" so "com.example.app:push" is compared as
                        // "com.example.app". A name with no colon, or one at index 0, is left
                        // whole.
                        int index = ppkg != null ? ppkg.lastIndexOf(":") : -1;
                        if (index > 0) {
                            ppkg = ppkg.substring(0, index);
                        }
                        if (ppkg != null) {
                            // Skips only the app being launched in its own user; the same package
                            // in other users can still be stopped.
                            if (!ppkg.equals(pkg) || c != i) {
                                boolean need = hasMatchingProcess(ppkg, pkg, i);
                                // don't stop facebook processes while a facebook app is launching
                                if (need && !isFacebookPair(ppkg, pkg)) {
                                    Log.d("PlatSdk", " stop ppkg = " + ppkg);
                                    // The stopped package is also dropped from launchedPackages so
                                    // it is not matched again.
                                    getCloneEngine().stopTask(i, ppkg);
                                    updateLaunchRecord(ppkg, LAUNCH_RECORD_ACTION_DELETE, i);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when launched differs from transcode and has an entry for user c in
     * launchedPackages. For example, with ["a_0"], ("a","b",0) is true and ("c","b",0) is false.
     * With an empty list it returns true for every process.
     */
    private boolean hasMatchingProcess(String launched, String transcode, int c) {
        if (launched == null || transcode == null) {
            return false;
        }
        int size = launchedPackages.size();
        for (int i = 0; i < size; i++) {
            int index;
            int uid = -1;
            String pkg = launchedPackages.get(i);
            index = pkg != null ? pkg.lastIndexOf("_") : -1;
            // Only the one character after the last underscore is parsed as the user, so "pkg_3"
            // gives 3. An entry ending in "_" keeps uid -1 and never matches.
            if (index > 0 && index < pkg.length() - 1) {
                try {
                    uid = Integer.parseInt(pkg.substring(index + 1, index + 2));
                    pkg = pkg.substring(0, index);
                } catch (Exception e) {
                }
            }
            if (!launched.equals(transcode) && launched.equals(pkg) && c == uid) {
                return true;
            }
        }

        return size == 0;
    }

    /**
     * True when both names start with the same fixed prefix; freeMemoryIfLow then leaves that
     * process running.
     */
    private boolean isFacebookPair(String launched, String transcode) {
        return launched != null && transcode != null && launched.startsWith("com.facebook")
                && transcode.startsWith("com.facebook");
    }

    /**
     * Entries are "<pkg>_<user>". Package names may contain underscores because the last one
     * separates the user.
     */
    private void updateLaunchRecord(String pkg, int action, int c) {
        // ADD removes any earlier entry for the same package and user, then appends, so the list
        // has no duplicates and the newest launch is last.
        if (action == LAUNCH_RECORD_ACTION_ADD) {
            for (int index = 0; index < launchedPackages.size(); index++) {
                int uid = -1;
                String value = launchedPackages.get(index);
                int lastIndex = value != null ? value.lastIndexOf("_") : -1;
                if (lastIndex > 0 && lastIndex < value.length() - 1) {
                    try {
                        uid = Integer.parseInt(value.substring(lastIndex + 1, lastIndex + 2));
                        value = value.substring(0, lastIndex);
                    } catch (Exception e) {
                    }
                }
                if (pkg.equals(value) && uid == c) {
                    launchedPackages.remove(index);
                    break;
                }
            }
            launchedPackages.add(pkg + "_" + c);
        } else if (action == LAUNCH_RECORD_ACTION_DELETE) {
            for (int index = 0; index < launchedPackages.size(); index++) {
                int uid = -1;
                String value = launchedPackages.get(index);
                int lastIndex = value != null ? value.lastIndexOf("_") : -1;
                if (lastIndex > 0 && lastIndex < value.length() - 1) {
                    try {
                        uid = Integer.parseInt(value.substring(lastIndex + 1, lastIndex + 2));
                        value = value.substring(0, lastIndex);
                    } catch (Exception e) {
                    }
                }
                if (pkg.equals(value) && uid == c) {
                    launchedPackages.remove(index);
                    break;
                }
            }
        }
    }

    private void ensureInstalled(Context context, int userId, String pkg, String apkPath) {
        // Paths under game resources or the cache directory are installed from the path
        // (useApkPath true); others are installed by package name when one is known.
        boolean default_type = ApkCopyUtil.isGameResPath(apkPath) || MultiAppManager.INSTANCE.isCacheDirPath(context, apkPath);

        // Packages with a stored path are reinstalled silently with no SDK step or reporting.
        // Others set the session key and go through the full reported install.
        boolean hasPath = PathStatistics.getInstance(context).hasStoredPath(userId, pkg);
        if (hasPath) {
            addAppWithFlags(context, userId, pkg, apkPath, default_type, false, true, false);
        } else {
            PathStatistics.setSessionKey(pkg);
            addAppWithFlags(context, userId, pkg, apkPath, default_type, true, true, true);
        }
    }

    /**
     * from is the PathStatistics count read in addApp: 2 maps to "recommend", 4 to "private_zone",
     * anything else to "add_page".
     */
    private Map newStatsMap(int from, boolean firstAdd, int c, String pkg, Context context, boolean result, int re, long time) {
        // An anonymous HashMap subclass filled in its initializer. Every value, including the
        // label and version lookups, is computed when this method runs.
        return new HashMap<String, Object>() {
            {
                put("refer", from == 2 ? "recommend" : (from == 4 ? "private_zone" : "add_page"));
                put("is_first", firstAdd ? "yes" : "no");
                put("zone", c);
                put("package_name", pkg);
                put("clone_name", PackageInfoUtils.getAppLabel(context, pkg));
                put("cloned_vercode", PackageInfoUtils.INSTANCE.getVersionCode(context, pkg));
                put("cloned_vername", PackageInfoUtils.INSTANCE.getVersionName(context, pkg));
                put("cloned_binary", ApkFileUtils.isArm64Apk(context, pkg) ? "64" : "32");
                if (!result) {
                    put("failed_reason", re);
                }
                // A time of 0 means this was not a first add, so no duration is added.
                if (time != 0) {
                    put("first_add_duration", System.currentTimeMillis() - time);
                }
            }
        };
    }

    /**
     * Caches ApplicationBridge.getInstance() on first use. isProcessRunning calls getInstance
     * directly instead.
     */
    private ApplicationBridge getCloneEngine() {
        if (cloneEngine == null) {
            cloneEngine = ApplicationBridge.getInstance();
        }
        return cloneEngine;
    }
}
