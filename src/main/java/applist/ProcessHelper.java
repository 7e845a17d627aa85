/*
 * Supports a multi-app host: it finds launcher content providers through a lazily built map from
 * permission to authority, detects and creates home-screen shortcuts that open a cloned app
 * through ShortCutActivity, registers companion packages with ClonedAppManager, and draws rounded
 * icon bitmaps. Callers get the singleton from getInstance and must call withContext before
 * createShortcut or getLbcorePid, because appContext starts null. Shortcut detection reads pinned
 * shortcuts on Android O and later, and otherwise looks in launcher "favorites" tables for a
 * matching title whose intent text contains "lbExtra", the marker that createShortcut puts in
 * every launch intent. When no launcher can be queried, a timestamp in the "platform" preferences
 * serves as the record of an existing shortcut.
 */
package applist;

import appinfo.AppInfo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import analytics.AnalyticsHub;
import app.applist.AppListManager;
import app.applist.ClonedAppManager;
import app.applist.ShortcutBuilderFactory;
import app.prefs.SpManager;
import app.resources.DrawableRes;
import app.resources.StringResources;

import com.galtenor.kxqp.ShortCutActivity;
import com.galtenor.kxqp.util.AppIconLoader;
import com.galtenor.kxqp.util.AppInstallChecker;
import com.galtenor.kxqp.util.AssistantPermissionHelper;
import com.galtenor.kxqp.util.ActivityGuard2;
import com.galtenor.kxqp.util.DeviceInfoUtil;
import com.galtenor.kxqp.util.GamePluginUtils;
import com.galtenor.kxqp.util.MultiAppManager;
import com.galtenor.kxqp.util.JsonBuilder;
import com.galtenor.kxqp.util.PackageInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessHelper extends DeviceInfoUtil {
    /**
     * These match the non-zero codes of getShortcutStatus: 1 when nothing could be searched or
     * nothing is pinned, and 2 when a search ran without finding a match.
     */
    private final int statusMissing = 1;
    private final int statusExisting = 2;
    private String lastPackage = null;
    /**
     * Holds the application context set by withContext, so no Activity is retained; it stays null
     * until that call.
     */
    private Context appContext = null;
    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    public static ProcessHelper instance;
    /**
     * Cache from a provider's read or write permission to the authorities guarded by it.
     * getAuthoritiesFor fills it on the first lookup and, while it is non-empty, never rebuilds
     * it, so providers installed later are not seen.
     */
    private static Map<String, List<String>> authorityMap = new HashMap<>();
    private static boolean initialized = false;
    private static Map<String, Boolean> packageStates = null;
    /**
     * AppListManager singleton; withContext initialises it with each non-null context it receives.
     */
    private final AppListManager gameConfig;
    /**
     * Companion packages that addGoogleGamesForUser registers for a user when they are installed
     * on the device.
     */
    public static final String[] googlePackages = {"com.google.android.wearable.app", "com.google.android.wearable.app.cn", "com.google.android.play.games", "com.android.vending"};
    /**
     * Index-aligned with sharePackages: shareGameWithOptions checks loginActivities[i] against the
     * app and then registers sharePackages[i]. Both arrays have five entries, so valid indexes are
     * 0 to 4.
     */
    public static final String[] loginActivities = new String[]{"com.facebook.FacebookActivity",
            "com.twitter.sdk.android.core.identity.OAuthActivity",
            "com.evernote.client.android.login.EvernoteLoginActivity", ".wxapi.WXEntryActivity", "com.tencent.tauth.AuthActivity"};
    public static final String[] sharePackages = {"com.facebook.katana", "com.twitter.android", "com.evernote", "com.tencent.mm", "com.tencent.mobileqq"};
    /**
     * Holds sharePackages followed by googlePackages, in that order.
     */
    public static final String[] allSharePackages = {"com.facebook.katana", "com.twitter.android", "com.evernote", "com.tencent.mm", "com.tencent.mobileqq", "com.google.android.wearable.app", "com.google.android.wearable.app.cn", "com.google.android.play.games", "com.android.vending"};

    public static Map<String, Bitmap> iconCache = new HashMap<>();

    /**
     * Private so that instances come only from getInstance; it binds the AppListManager singleton
     * once.
     */
    private ProcessHelper() {
        this.gameConfig = AppListManager.getInstance();
    }

    public Context getContext() {
        return this.appContext;
    }

    /**
     * On the first call, while the cache is empty, it scans the providers of every installed
     * package and files each authority under both its readPermission and its writePermission.
     * Later calls are plain map lookups. It returns null for a null permission or for a permission
     * that no provider uses. The returned list is the cached list itself, so callers share it.
     */
    private static List<String> getAuthoritiesFor(Context context, String permission) {
        if (permission == null) {
            return null;
        }

        // The emptiness check is the only guard, so a device with no permission-guarded providers
        // repeats the full package scan on every call.
        if (authorityMap == null || authorityMap.size() == 0) {
            authorityMap = new HashMap<String, List<String>>();

            PackageManager pm = context.getPackageManager();
            // GET_PROVIDERS is required; without it PackageInfo.providers is left null and nothing
            // would be indexed.
            List<PackageInfo> installedPkgList = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (installedPkgList != null) {
                for (PackageInfo pkg : installedPkgList) {
                    ProviderInfo[] providers = pkg.providers;
                    if (providers != null) {
                        for (ProviderInfo info : providers) {
                            if (info != null) {
                                String readPermission = info.readPermission;
                                if (readPermission != null) {
                                    // The first authority seen for a permission creates the list
                                    // and later ones are appended. If a provider uses the same
                                    // permission P for reading and writing, its authority X is
                                    // added twice, giving P → [X, X].
                                    if (!authorityMap.containsKey(info.readPermission)) {
                                        List<String> authorities = new ArrayList<>();
                                        authorities.add(info.authority);
                                        authorityMap.put(info.readPermission, authorities);
                                    } else {
                                        List<String> authorities = authorityMap.get(info.readPermission);
                                        if (authorities != null) {
                                            authorities.add(info.authority);
                                            authorityMap.put(info.readPermission, authorities);
                                        }
                                    }

                                }

                                String writePermission = info.writePermission;
                                if (writePermission != null) {
                                    if (!authorityMap.containsKey(info.writePermission)) {
                                        List<String> authorities = new ArrayList<>();
                                        authorities.add(info.authority);
                                        authorityMap.put(info.writePermission, authorities);
                                    } else {
                                        List<String> authorities = authorityMap.get(info.writePermission);
                                        authorities.add(info.authority);
                                        authorityMap.put(info.writePermission, authorities);
                                    }

                                }
                            }
                        }

                    }

                }
            }
        }


        // The containsKey check keeps the null return for unknown permissions explicit rather than
        // relying on a null from get.
        if (authorityMap != null && authorityMap.containsKey(permission)) {
            return authorityMap.get(permission);
        } else {
            return null;
        }
    }

    /**
     * Lazy creation without locking. withContext has to be called separately, because getInstance
     * never sets a context.
     */
    public static ProcessHelper getInstance() {
        if (instance == null) {
            instance = new ProcessHelper();
        }
        return instance;
    }

    /**
     * Returns true when a launcher favorites row titled text has "lbExtra" in its intent.
     * Providers are searched in this order: the generic launcher READ permission, then WRITE, then
     * findLauncherAuthorities. With no provider at all, it uses checkAndMarkShortcut, which
     * records the name, so the first such call returns false and a repeat call returns true.
     */
    public static boolean hasShortcut(Context context, String text) {
        boolean isExists = false;
        boolean shortcutRecord = false;
        ContentResolver cr = context.getContentResolver();
        List<String> authorities = getAuthoritiesFor(context, "com.android.launcher.permission.READ_SETTINGS");
        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.android.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = ProcessHelper.findLauncherAuthorities(context);
        }

        if (authorities == null) {
            isExists = checkAndMarkShortcut(context, text);
        } else {
            new StringBuilder().append("isAddShortCut authority:").append(authorities);
            // Counts down once for each authority whose query throws. Reaching zero means every
            // query failed, which enables the preference fallback further down.
            int authorityCount = authorities.size();

            for (String authority : authorities) {
                // The favorites table of a launcher provider holds one row per home-screen item,
                // with a title and an intent text.
                Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");

                try {
                    Cursor cu = cr.query(uri, null, null, null, null);
                    if (cu != null) {
                        while (cu.moveToNext()) {
                            String title = cu.getString(cu.getColumnIndex("title"));
                            String intentText = cu.getString(cu.getColumnIndex("intent"));
                            if (title != null && intentText != null && title.equals(text)) {
                                // The marker must appear after the first character. Rows with the
                                // same title but without the marker, such as shortcuts from other
                                // apps, are ignored.
                                int index = intentText.indexOf("lbExtra");
                                if (index > 0) {
                                    shortcutRecord = true;
                                    break;
                                }
                            }
                        }

                        // The first authority with a match ends the search. Other authorities are
                        // then not queried.
                        if (shortcutRecord) {
                            isExists = true;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    // A null cursor is not counted here, so with two authorities where one returns
                    // null and one throws, the count ends at 1 and no fallback happens.
                    --authorityCount;
                    new StringBuilder().append("isAddShortCut Exception:").append(authorityCount);
                }
            }

            if (shortcutRecord) {
                isExists = true;
            } else {
                // Falls back to the saved record only when every launcher query failed
                isExists = authorityCount <= 0 && checkAndMarkShortcut(context, text);
            }
        }

        return isExists;
    }

    /**
     * A test-and-set on the "platform" preferences under the key "shortcut" plus text. A stored
     * non-zero timestamp means true. Otherwise the current time is stored with a synchronous
     * commit and the call returns false, so only the first call for a given name reports absence.
     */
    public static boolean checkAndMarkShortcut(Context context, String text) {
        boolean isExists = false;
        // MODE_MULTI_PROCESS lets other processes of the app read this record through their own
        // preference instances.
        SharedPreferences sp = context.getSharedPreferences("platform", Context.MODE_MULTI_PROCESS);
        long value = sp.getLong("shortcut" + text, 0L);
        long now = System.currentTimeMillis();
        if (value != 0L) {
            isExists = true;
        } else {
            sp.edit().putLong("shortcut" + text, now).commit();
            isExists = false;
        }

        return isExists;
    }

    /**
     * Any lookup failure, including the name-not-found exception, is reported as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                isInstalled = true;
            }
        } catch (Exception ex) {
            isInstalled = false;
        }

        return isInstalled;
    }

    public static boolean isShareActivityExists(Context context, String packageName, int activityIndex) {
        // activityIndex must be 0 to 4; other values throw ArrayIndexOutOfBoundsException.
        String activity = loginActivities[activityIndex];
        return activityExists(context, packageName, activity);
    }

    @Deprecated
    public String getGamePath(Context context, String packageName) {
        return GamePluginUtils.getApkPath(context, packageName);
    }

    /**
     * Returns the package of the default HOME activity, or an empty string. A result in the
     * "android" package is the system chooser that appears when no default launcher is set, so it
     * also gives an empty string.
     */
    public String getLauncherPackage(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolve = context.getPackageManager().resolveActivity(intent, 0);
        if (resolve.activityInfo == null) {
            return "";
        } else {
            return resolve.activityInfo.packageName.equals("android") ? "" : resolve.activityInfo.packageName;
        }
    }

    public boolean isStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns the pid of this app's process whose name ends in ":lbcore", or -1 if no such process
     * appears among the running processes. It needs withContext first, because it reads
     * appContext.
     */
    public int getLbcorePid() {
        int pid = -1;
        ActivityManager am = (ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        if (l != null) {
            Iterator iterator = l.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // The suffix includes the package name, so a process of another app with the same
                // ":lbcore" suffix does not match.
                if (appProcess.processName.endsWith(this.appContext.getPackageName() + ":lbcore")) {
                    pid = appProcess.pid;
                    break;
                }
            }
        }

        return pid;
    }

    /**
     * A null context is ignored and the previous context is kept. This returns the singleton, so
     * calls can be chained after getInstance.
     */
    public ProcessHelper withContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
            this.gameConfig.init(context);
        }

        return this;
    }

    /**
     * Registers the app with ClonedAppManager and returns only that result. After that, packages
     * flagged as blocked are pre-started once per package and uid.
     */
    public static boolean startGameWithOptions(Context context, AppInfo game, boolean preloadGms) {
        if (game == null) {
            return false;
        } else {
            boolean result = false;
            // True when the app's path lies in the cache directory; it is passed on to
            // addAppWithFlags.
            boolean apkBit = MultiAppManager.INSTANCE.isCacheDirPath(context, game.getPath());
            result = ClonedAppManager.getInstance().addAppWithFlags(context, game.getUid(), game.getAppPackageName(), game.getPath(), apkBit, true, preloadGms, false);
            // Short-circuit order matters: the pre-start runs only when the "<pkg>_preStart_<uid>"
            // flag is unset and the package is blocked. The flag is written only after a
            // successful pre-start, so a failed one is tried again on the next call.
            if (!SpManager.getBoolean(context, "pkg_list_for_b64", game.getAppPackageName() + "_" + "preStart_" + game.getUid(), false) && AppListManager.isBlockedPackage(context, game.getAppPackageName())
                    && ClonedAppManager.getInstance().preStartAppForUser(context, GamePluginUtils.getApkPath(context, game.getAppPackageName()), game.getAppPackageName(), game.getUid())) {
                SpManager.putBoolean2(context, "pkg_list_for_b64", game.getAppPackageName() + "_" + "preStart_" + game.getUid(), true);
            }

            return result;
        }
    }

    /**
     * Same as startGameWithOptions with preloadGms set to true.
     */
    public static boolean startGame(Context context, AppInfo game) {
        return startGameWithOptions(context, game, true);
    }

    public void addGoogleGames(Context context) {
        this.addGoogleGamesForUser(context, 0);
    }

    /**
     * Registers the installed packages from googlePackages for userId, skipping those already
     * named in the comma-separated list saved in "GoogleList". The key is "google_play_all" for
     * user 0 and gets the id appended for other users, so user 3 uses "google_play_all3".
     */
    public void addGoogleGamesForUser(Context context, int userId) {
        String[] googleGames = googlePackages;
        SharedPreferences sp = context.getSharedPreferences("GoogleList", Context.MODE_PRIVATE);
        String googleAppName = sp.getString("google_play_all" + (userId > 0 ? Integer.valueOf(userId) : ""), (String) null);
        new StringBuilder().append("addGame googleAppName = ").append(googleAppName);
        StringBuffer newAppName = new StringBuffer();
        AppListManager.getInstance().init(context);
        ArrayList array = new ArrayList();
        if (googleAppName != null) {
            String[] savedNames = googleAppName.split(",");
            if (savedNames != null) {
                for (String googleGame : googleGames) {
                    boolean saved = false;

                    // A package is marked as saved if any saved name equals it exactly. Duplicate
                    // saved names do no harm.
                    for (String savedName : savedNames) {
                        if (googleGame.equals(savedName)) {
                            saved = true;
                        }
                    }

                    if (!saved) {
                        array.add(googleGame);
                    }
                }
            }
        } else {
            for (String googleGame : googleGames) {
                array.add(googleGame);
            }
        }

        new StringBuilder().append("addGame: newarray = ").append(array).append(", ").append(Integer.valueOf(array.size()));
        // When every package is already saved, the preference is left untouched.
        if (array.size() > 0) {
            boolean appended = false;

            for (int index = 0; index < array.size(); ++index) {
                String gameLib = (String) array.get(index);
                if (PackageInfoUtils.isPackageInstalled(context, gameLib)) {
                    new StringBuilder().append("addGame: gameLib = ").append(gameLib);
                    String path = PackageInfoUtils.getApkSourcePath(context, gameLib);
                    // The path comes from the installed APK source, and each package is added
                    // through addAppWithCheck with the given userId.
                    boolean ret2 = ClonedAppManager.getInstance().addAppWithCheck(context, path, false, userId, false);
                    new StringBuilder().append("addGame: ret = ").append(ret2).append(", ").append(gameLib);
                    if (ret2) {
                        // Only successfully added packages are written. With no saved list, the
                        // first is written bare and later ones get a leading comma, e.g. "a,b".
                        // With a saved list, every entry gets a leading comma, e.g. ",c".
                        if (googleAppName == null && !appended) {
                            newAppName.append(gameLib);
                            appended = true;
                        } else {
                            newAppName.append("," + gameLib);
                        }
                    }
                }
            }

            // The stored value is replaced with the string built in this call, and the write is
            // synchronous.
            sp.edit().putString("google_play_all" + (userId > 0 ? Integer.valueOf(userId) : ""), newAppName.toString()).commit();
        }
    }

    /**
     * Same as shareGameWithOptions with preloadGms set to true.
     */
    public void shareGame(Context context, int mUid, String path) {
        shareGameWithOptions(context, mUid, path, true);
    }

    /**
     * For each login activity index i that resolves for the component package given by path, it
     * registers the matching share package for mUid. Nothing happens when context or path is null.
     */
    public void shareGameWithOptions(Context context, int mUid, String path, boolean preloadGms) {
        if (context != null && path != null) {
            boolean isTranslate = false;
            String apkBit = "";
            String googleLib = "";

            for (int index = 0; index < loginActivities.length; ++index) {
                // At index 0, an alternate package is used when sharePackages[0] is not installed.
                if (index == 0) {
                    googleLib = sharePackages[0];
                    if (!PackageInfoUtils.isPackageInstalled(context, googleLib)) {
                        googleLib = "com.facebook.orca";
                    }
                } else {
                    googleLib = sharePackages[index];
                }

                // The loop stops at the first companion package that is not installed, so later
                // indexes are never checked. sharePackages[0] itself never stops it, because the
                // equality test exempts it.
                if (!sharePackages[0].equals(googleLib) && !PackageInfoUtils.isPackageInstalled(context, googleLib)) {
                    break;
                }

                if (isShareActivityExists(context, path, index)) {
                    // With preloadGms set, the package is added only when its PluginInfo file is
                    // missing. Without it, addAppWithCheck runs every time.
                    if (preloadGms) {
                        this.addAppIfMissing(context, googleLib, mUid);
                    } else {
                        apkBit = this.getGamePath(context, googleLib);
                        ClonedAppManager.getInstance().addAppWithCheck(context, apkBit, isTranslate, mUid, false);
                    }
                }
            }

        }
    }

    public boolean canShowShortcut(String packageName, Context context) {
        return true;
    }

    /**
     * Adds packageName for userId only when no PluginInfo file exists under <files
     * parent>/gameplugins/. For userId 2 and package p the path is
     * ".../gameplugins/2/p/PluginInfo"; for user 0 it is ".../gameplugins/p/PluginInfo".
     */
    private void addAppIfMissing(Context context, String packageName, int userId) {
        if (context != null && packageName != null) {
            boolean exists = false;
            exists = new File(ActivityGuard2.getFilesDirParent(context) + "/gameplugins/" + (userId > 0 ? userId + "/" : "") + packageName + "/" + "PluginInfo").exists();
            new StringBuilder().append("addAppInternal: exists = ").append(exists).append(", ").append(packageName).append(", ").append(userId);
            if (!exists) {
                String path = this.getGamePath(context, packageName);
                ClonedAppManager.getInstance().addAppForUser(context, path, false, userId);
            }

        }
    }

    /**
     * Converts the drawable with drawableToBitmap, scales it three times, and clips it to a
     * rounded square whose corner radius is one fifth of the scaled width. A 48×48 icon becomes
     * 144×144 with radius 144/5 = 28 (integer division). It returns null for a null drawable or a
     * zero-size result.
     */
    public static Bitmap makeIconBitmap(Drawable iconDraw) {
        if (iconDraw == null) {
            return null;
        } else {
            Bitmap icon = drawableToBitmap(iconDraw);
            //超清图标
            int oh = 3;
            float sx = (float) oh;
            float sy = (float) oh;
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            Bitmap scaledIcon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);
            int pixels = oh * icon.getWidth();
            int output = oh * icon.getHeight();

            if (pixels > 0 && output > 0) {
                Rect rect = new Rect(0, 0, pixels, output);
                Bitmap output1 = Bitmap.createBitmap(pixels, output, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output1);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Clears the canvas to transparent, so the corners outside the rounded rectangle
                // stay see-through.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xFF000000);
                RectF rectF = new RectF(new Rect(0, 0, pixels, output));
                float roundPx = (float) (pixels / 5);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // With SRC_IN, icon pixels are kept only where the black rounded rectangle was
                // drawn, which rounds the corners of the icon.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // The source rectangle covers the whole scaled bitmap, because its size is exactly
                // three times the original.
                canvas.drawBitmap(scaledIcon, new Rect(0, 0, pixels, output), rect, paint);
                return output1;
            } else {
                return null;
            }
        }
    }

    /**
     * Needs withContext first. It returns early with a toast when getShortcutStatus already finds
     * the name. Otherwise it sends the legacy INSTALL_SHORTCUT broadcast, and on Android O and
     * later it also asks ShortcutManager to pin a shortcut. It then checks the status again to
     * decide between a success message and storing the name for a later reminder.
     */
    public void createShortcut(AppInfo info) {
        String packageName = this.appContext.getPackageName();
        // This changes the caller's AppInfo: a clone "Game" with uid 1 becomes "Game 2". Calling
        // again on the same object without rename gives "Game 2 2".
        if (!info.rename && info.getUid() != 0) {
            info.setAppName(info.getAppName() + " " + (1 + info.getUid()));
        }

        SharedPreferences sp = this.appContext.getSharedPreferences("permissionSp", Context.MODE_PRIVATE);
        int shortcutStatus = getShortcutStatus(this.appContext, info.getAppName());
        // Status 0 means a matching shortcut was found. Setting not_remind keeps a reminder about
        // shortcut permission from showing.
        if (shortcutStatus == 0) {
            sp.edit().putBoolean("not_remind", true).apply();
            Toast.makeText(this.appContext, StringResources.shortcut_exists, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // The install intent carries "duplicate" set to false, asking the launcher not to
                // add a second copy.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                installIntent.putExtra("duplicate", false);
                Bitmap iconBitmap = makeIconBitmap(AppIconLoader.loadIcon(this.appContext, info.getIconPath(), info.getAppPackageName()));
                Bitmap output;
                if (iconBitmap != null) {
                    int drawable = ((ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
                    Drawable face = this.appContext.getResources().getDrawable(DrawableRes.icon_front);
                    int faceSize = face.getIntrinsicWidth();
                    new StringBuilder().append("addShortCut iconSize:").append(drawable).append(", drawable size = ").append(faceSize).append(", bm Width() = ").append(iconBitmap.getWidth());
                    // Picks the edge length. If the overlay icon's width is larger than the
                    // launcher size and the bitmap width differs from it, the smaller of the
                    // overlay width and the bitmap width is used; otherwise the launcher size is
                    // used. With launcher 96, overlay 192 and bitmap 144 the result is 144; with
                    // launcher 192 and overlay 144 it is 192.
                    drawable = faceSize > drawable && iconBitmap.getWidth() != drawable ? (faceSize < iconBitmap.getWidth() ? faceSize : iconBitmap.getWidth()) : drawable;
                    Bitmap icon = Bitmap.createScaledBitmap(iconBitmap, drawable, drawable, true);
                    output = Bitmap.createBitmap(drawable, drawable, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    Rect rect = new Rect(0, 0, drawable, drawable);
                    RectF rectF = new RectF(rect);
                    // The corner radius is a fixed 12 px whatever the chosen size, unlike
                    // makeIconBitmap, which scales its radius.
                    float roundPx = 12.0F;
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    // Only the alpha of the mask paint matters, because SRC_IN afterwards keeps
                    // just the icon pixels that the rounded rectangle covers.
                    paint.setColor(-12434878);
                    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(icon, rect, rect, paint);
                } else {
                    output = null;
                }

                installIntent.putExtra("android.intent.extra.shortcut.NAME", info.getAppName());
                String iconPath;
                if (output != null) {
                    installIntent.putExtra("android.intent.extra.shortcut.ICON", output);
                    // The rounded icon is also written as "<package>_sc.png" in the icon cache
                    // directory.
                    iconPath = getIconCacheDir(this.appContext) + info.getAppPackageName() + "_sc.png";
                    saveBitmap(output, iconPath);
                } else {
                    int faceSize1;
                    try {
                        // Without a bitmap, the icon falls back to this host app's own launcher
                        // icon resource, or resource id 0 when the lookup fails.
                        ApplicationInfo face1 = this.appContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        faceSize1 = face1.icon;
                    } catch (Exception ex) {
                        faceSize1 = 0;
                    }
                    installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this.appContext.getApplicationContext(), faceSize1));
                }

                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                launchIntent.putExtra("gameid", info.getGameId());
                launchIntent.putExtra("savePath", info.getPath());
                launchIntent.putExtra("gamelib", info.getAppPackageName());
                launchIntent.putExtra("flag", info.getFlag());
                launchIntent.putExtra("user", info.getUid());
                // This value is the "lbExtra" marker that hasShortcut and getShortcutStatus look
                // for in launcher favorites rows.
                launchIntent.putExtra("lbExtraName", "lbExtra");
                launchIntent.putExtra("arm64", info.isArm64());
                // Tapping the shortcut opens ShortCutActivity, which receives the game id, path,
                // package, flag, user and arm64 extras set above.
                launchIntent.setClass(this.appContext, ShortCutActivity.class);
                String launcherPackage = this.getLauncherPackage(this.appContext);
                new StringBuilder().append("addShortCut currentLauncherPackage:").append(launcherPackage);
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                this.appContext.sendBroadcast(installIntent);
                // Records the name in the "platform" preferences, so the fallback in hasShortcut
                // sees it when no launcher can be queried.
                checkAndMarkShortcut(this.appContext, info.getAppName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutManager = this.appContext.getSystemService(ShortcutManager.class);
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        // The pinned shortcut uses the unclipped makeIconBitmap result, not the
                        // resized output used by the broadcast, and it carries the same launch
                        // intent.
                        ShortcutInfo shortcutInfo = ShortcutBuilderFactory.createShortcutBuilder(this.appContext, info.getAppName())
                                .setIcon(iconBitmap != null ? Icon.createWithBitmap(iconBitmap) : Icon.createWithResource(this.appContext, this.appContext.getApplicationInfo().icon)).setShortLabel(info.getAppName()).setIntent(launchIntent).build();
                        shortcutManager.requestPinShortcut(shortcutInfo, null);
                    }
                }

                // This check runs right after the requests. On launchers that add shortcuts
                // asynchronously it can still return non-zero, in which case the name is saved
                // under shortcut_name.
                shortcutStatus = getShortcutStatus(this.appContext, info.getAppName());
                if (shortcutStatus == 0) {
                    sp.edit().putBoolean("not_remind", true).apply();
                    AnalyticsHub.getInstance().getBuilder().setMessage("创建桌面快捷方式成功").setDuration(10000).setParams(JsonBuilder.create().initJson().putString("pkg", info.getAppPackageName()).putValue("uid", info.getUid()).toJsonString()).show(this.appContext);
                } else {
                    sp.edit().putString("shortcut_name", info.getAppName()).apply();
                }
            } catch (Exception ex) {
                Log.e("GameUtil", "addShortCut: ", ex);
            }

        }
    }

    /**
     * True only when AppInstallChecker reports the package as not installed and the assistant
     * permission is not ready.
     */
    public static boolean canAddShortcut(Context context, String packageName) {
        if (!AppInstallChecker.isInstalled(context, packageName)) {
            return !AssistantPermissionHelper.isAssistantReady(context);
        }
        return false;
    }

    /**
     * Writes the bitmap as a PNG to originPath and creates the parent directories first. A null
     * bitmap or a null or empty path is ignored. Write errors are swallowed, so a missing file is
     * the only sign of failure.
     */
    public static void saveBitmap(Bitmap bitmap, String originPath) {
        if (bitmap != null && originPath != null && originPath.length() != 0) {
            File file = new File(originPath);
            File parentFile;
            if (!file.exists() || !file.isDirectory()) {
                parentFile = file.getParentFile();
                parentFile.mkdirs();
            }

            try {
                OutputStream out = new FileOutputStream(originPath);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Returns 0 when a shortcut titled appName is found, 2 when a source was searched without a
     * match, and 1 when nothing could be searched. On Android O and later it looks only at pinned
     * shortcuts; before that it queries the launcher favorites tables.
     */
    public static int getShortcutStatus(Context context, String appName) {
        int shortcutStatus = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            // With no pinned shortcuts the result is 1, not 2, so "nothing pinned" and "could not
            // tell" give the same code.
            if (pinnedShortcuts.size() < 1) {
                shortcutStatus = 1;
            } else {
                for (int record = 0; record < pinnedShortcuts.size(); ++record) {
                    new StringBuilder().append("shortcutStatus: shortcut").append(record).append("  ").append((CharSequence) ((ShortcutInfo) pinnedShortcuts.get(record)).getShortLabel());
                    // A pinned shortcut matches only when its short label equals appName and its
                    // activity belongs to this app's package, so same-named shortcuts of other
                    // apps are ignored.
                    if (((ShortcutInfo) pinnedShortcuts.get(record)).getShortLabel().toString().equals(appName) && context.getPackageName().equals(((ShortcutInfo) pinnedShortcuts.get(record)).getActivity().getPackageName())) {
                        shortcutStatus = 0;
                        return shortcutStatus;
                    }
                }

                // Reached only after every pinned shortcut was checked without a match.
                shortcutStatus = 2;
            }
        } else {
            ContentResolver resolver = context.getContentResolver();
            List authorities = getAuthoritiesFor(context, "com.android.launcher.permission.READ_SETTINGS");
            if (authorities == null) {
                authorities = getAuthoritiesFor(context, "com.android.launcher.permission.WRITE_SETTINGS");
            }

            if (authorities == null) {
                authorities = ProcessHelper.findLauncherAuthorities(context);
            }

            if (authorities == null) {
                // No launcher provider was found, so status 1 tells the caller the presence could
                // not be determined.
                return 1;
            }

            new StringBuilder().append("shortcutStatus authority:").append(authorities);
            int authorityCount = authorities.size();

            Iterator iterator = authorities.iterator();

            while (iterator.hasNext()) {
                String authority = (String) iterator.next();
                Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");

                // A query that throws is skipped and the next authority is tried. If every
                // authority throws or returns null, the status stays 1.
                try {
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        boolean found = false;

                        while (cursor.moveToNext()) {
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            String intentText = cursor.getString(cursor.getColumnIndex("intent"));
                            if (null != title && null != intentText && title.equals(appName)) {
                                int index = intentText.indexOf("lbExtra");
                                if (index > 0) {
                                    found = true;
                                    break;
                                }
                            }
                        }

                        if (found) {
                            shortcutStatus = 0;
                            break;
                        }

                        // The first readable launcher decides the result
                        shortcutStatus = 2;
                        break;
                    }
                } catch (Exception ex) {
                    new StringBuilder().append("shortcutStatus Exception:").append(authorityCount);
                }
            }
        }

        return shortcutStatus;
    }

    /**
     * Tries a fixed list of launcher settings permissions, mostly READ before WRITE for each
     * launcher, and returns the authorities of the first one any provider declares, or null if
     * none does. After the first call has filled the cache, each step is a single map lookup.
     */
    public static List<String> findLauncherAuthorities(Context context) {
        List<String> authorities = null;
        authorities = getAuthoritiesFor(context, "com.huawei.launcher2.permission.READ_SETTINGS");
        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.huawei.launcher2.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.huawei.launcher3.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.huawei.launcher3.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.htc.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.htc.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.google.android.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.google.android.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.sonyericsson.homescreen.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.sonyericsson.homescreen.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.dlauncher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.dlauncher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.mmsp.motoswitch.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.mmsp.motoswitch.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.dock.DesktopDock.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.motorola.dock.DesktopDock.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.oppo.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.oppo.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.qihoo360.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.qihoo360.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.aspire.mm.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.aspire.mm.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.lge.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.lge.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.thunderst.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.thunderst.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.ty.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.ty.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.mediatek.launcherplus.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.mediatek.launcherplus.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.baiqi.weather.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.baiqi.weather.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.fede.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.fede.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "mobi.SyndicateApps.ICS.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "mobi.SyndicateApps.ICS.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.s.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.s.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.lenovo.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.lenovo.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.huawei.android.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.huawei.android.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.bbk.launcher2.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.bbk.launcher2.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.teslacoilsw.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.teslacoilsw.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "cn.nubia.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "cn.nubia.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.mx.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.mx.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.apusapps.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.apusapps.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.apusapps.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.apusapps.launcher.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.tsf.shell.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.tsf.shell.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.android.launcher2.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.android.launcher2.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.android.launcher3.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.android.launcher3.permission.WRITE_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.google.android.launcher.permission.READ_SETTINGS");
        }

        if (authorities == null) {
            authorities = getAuthoritiesFor(context, "com.google.android.launcher.permission.WRITE_SETTINGS");
        }

        return authorities;
    }

    /**
     * Reports whether the explicit component packageName/className resolves to an activity, and
     * false for any null argument. Resolution errors are printed and count as absent. One
     * hard-coded package and class pair is reported as present even when it does not resolve.
     */
    public static boolean activityExists(Context context, String packageName, String className) {
        if (context != null && packageName != null && className != null) {
            boolean exists = false;

            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                ResolveInfo resolveinfo = pm.resolveActivity(intent, 0);
                if (resolveinfo != null) {
                    exists = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String pkg_instagram = "com.instagram.android";
            String faceAuth = "com.facebook.FacebookActivity";
            // This override runs after resolution, so it applies whether the lookup succeeded,
            // failed or threw.
            if (pkg_instagram.equals(packageName) && faceAuth.equals(className)) {
                exists = true;
            }

            new StringBuilder().append("activityExists: ").append(exists).append(", ").append(packageName).append(", ").append(className);
            return exists;
        } else {
            return false;
        }
    }
}
