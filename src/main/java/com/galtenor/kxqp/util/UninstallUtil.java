/*
 * Removes a cloned app, optionally after a confirmation dialog from showUninstallDialog. uninstall
 * clears the app from the host's app records, the list UI, stored files, launcher shortcuts and
 * the shortcut priority list. Apps flagged arm64 take a shorter path: removal is handed to an
 * activity in the companion ".b64" package and the method returns early. The priority list is one
 * "shortcutinfo" preference string of ";"-separated "key:priority:flag" entries, which
 * updateShortcutPriority rewrites for add, remove and launch events. Callback and list are both
 * optional; with a null callback, the list and the launch count are left alone.
 */
package com.galtenor.kxqp.util;

import appinfo.AppAdapterCallback;
import appinfo.AppInfo;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.shortcut.CustomGridView.CustomAdapter;
import analytics.AnalyticsHub;
import app.applist.AppListManager;
import app.applist.ClonedAppManager;
import applist.ProcessHelper;
import app.init.BiReport;
import app.packages.ApplicationBridge;
import com.galtenor.kxqp.ui.InitialData;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringResources;
import app.resources.StyleRes;

import com.galtenor.kxqp.ShortCutActivity;
import com.galtenor.kxqp.platforms.AppAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卸载器
 */
public class UninstallUtil {
    /**
     * The notification is cancelled using the game id parsed as an int, so a non-numeric game id
     * throws NumberFormatException before any removal happens.
     */
    public static void uninstall(Context context, AppAdapterCallback callback, List<AppInfo> mList, AppInfo appInfo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(Integer.parseInt(appInfo.getGameId()));
        LockAppCache.INSTANCE.unlockApp(context, appInfo);

        // Arm64 apps are removed from the records and the list here. The companion ".b64"
        // package's activity is then started with type 3 and the path, package and uid to finish
        // the job, and failures to start it are swallowed. The file, zone and priority cleanup
        // below is skipped for these apps.
        if (appInfo.isArm64()) {
            AppListManager.getInstance().removeByPackage(appInfo.getAppPackageName(), appInfo.getUid(), true);
            removeFromList(context, callback, mList, appInfo);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName() + ".b64", "com.galtenor.kxqp.sdk.PermissionRequestActivity"));
            intent.setPackage(context.getPackageName() + ".b64");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 3);
            intent.putExtra("path", appInfo.getPath());
            intent.putExtra("pkg", appInfo.getAppPackageName());
            intent.putExtra("uid", appInfo.getUid());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
            // The shortcut-removal broadcast from addShortcut is sent only when a launcher
            // shortcut named exactly after the app exists.
            if (ProcessHelper.hasShortcut(context, appInfo.getAppName())) {
                addShortcut(context, appInfo);
            }
            BroadcastHelper.sendUpdateBroadcast(context, appInfo.getUid());
            return;
        }

        removeFromList(context, callback, mList, appInfo);
        AppListManager appListManager = AppListManager.getInstance();
        final boolean uninstallFromAllZone;
        // The app is uninstalled from all zones only when its path is in the cache dir or it has
        // OBB files, and exactly one user id still holds the package. The loop stops at a count of
        // 2 because more users cannot change the result. For example, a package present for users
        // 0 and 3 gives count 2, so uninstallApp gets 65536 instead of 0.
        if (MultiAppManager.INSTANCE.isCacheDirPath(context, appInfo.getPath()) ||
                MultiAppManager.INSTANCE.hasObbFiles(context, appInfo.getAppPackageName())) {
            int count = 0;
            for (Integer uid : ApplicationBridge.getInstance().getUserIds()) {
                if (ApplicationBridge.getInstance().getPackageInfoInternal(uid, appInfo.getAppPackageName(), PackageManager.GET_META_DATA) != null) {
                    count += 1;
                }
                if (count == 2) {
                    break;
                }
            }
            uninstallFromAllZone = count == 1;
        } else {
            uninstallFromAllZone = false;
        }

        ClonedAppManager.getInstance().uninstallApp(context, appInfo.getAppPackageName(),
                uninstallFromAllZone ? 0 : 65536, appInfo.getUid());
        appListManager.removeByGameId(appInfo.getGameId(), appInfo.getAppPackageName(),
                appInfo.getUid());

        // Cache-dir apps, and apps on neither kind of path, lose only their plugin folder.
        // Game-res apps also lose their config, download and resource files through removeGameRes.
        if (MultiAppManager.INSTANCE.isCacheDirPath(context, appInfo.getPath())) {
            removeGamePlugins(context, appInfo);
        } else if (ApkCopyUtil.isGameResPath(appInfo.getPath())) {
            removeGameRes(context, appInfo);
        } else {
            removeGamePlugins(context, appInfo);
        }

        // Only for a CustomAdapter callback: the zone's app list is either the given list or one
        // looked up by uid when none is given. When that list is empty, the zone user is released
        // on a background thread and the fake-device check for that uid is cleared.
        if (callback instanceof CustomAdapter) {
            List<AppInfo> appList = mList == null ? InitialData.getInstance(context).getAppListWithLocal(-1, appInfo.getUid()) : mList;
            if (appList.isEmpty()) {
                ThreadUtil.executeAppChecked(() -> clearZoneData(appInfo));
                FakeDeviceManager2.clearFakeCheck(context, appInfo.getUid());
            }
        }
        // Both shortcut broadcasts are sent. addShortcut targets the zone-suffixed name with the
        // full launch extras, and removeShortcut targets the same name with a bare launch intent.
        // Then the entry keyed by the game id is dropped from the priority list with opCode 2.
        addShortcut(context, appInfo);
        //手动删除应根据uid删除掉对应的快捷方式
        removeShortcut(context, appInfo);
        updateShortcutPriority(context, appInfo.getGameId(), 2);
        // A ShortCutActivity context is finished, since the clone it launches has just been
        // removed.
        if (context instanceof ShortCutActivity) {
            ((ShortCutActivity) context).finish();
        }
    }

    /**
     * Passing a null callback and list skips every list update and the CustomAdapter zone cleanup
     * inside uninstall.
     */
    public static void uninstallWithoutCallback(Context context, AppInfo appInfo) {
        uninstall(context, null, null, appInfo);
    }

    /**
     * Sends the launcher's UNINSTALL_SHORTCUT broadcast for the clone's shortcut. The name gets
     * the StringResources.mate suffix for uid 0 and uid + 1 otherwise; for example, "Game 3" for
     * uid 2. The broadcast is sent only when ProcessHelper reports a shortcut with that name, and
     * failures are swallowed.
     */
    public static void addShortcut(Context context, AppInfo appInfo) {
        String shortCutName; //桌面快捷名称
        if (appInfo.getUid() == 0) {
            shortCutName = appInfo.getAppName() + context.getString(StringResources.mate);
        } else {
            shortCutName = appInfo.getAppName() + " " + (appInfo.getUid() + 1);
        }
        final boolean addShortCut = ProcessHelper.hasShortcut(context, shortCutName);
        if (addShortCut) {
            try {
                Intent shortcutRemoveExtra = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                shortcutRemoveExtra.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
                shortcutRemoveExtra.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent allAppIntent = new Intent(Intent.ACTION_MAIN);
                allAppIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                allAppIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                allAppIntent.putExtra("gameid", appInfo.getGameId());
                allAppIntent.putExtra("savePath", appInfo.getPath());
                allAppIntent.putExtra("gamelib", appInfo.getAppPackageName());
                allAppIntent.putExtra("flag", appInfo.getFlag());
                allAppIntent.putExtra("user", appInfo.getUid());
                allAppIntent.setClass(context, ShortCutActivity.class);
                shortcutRemoveExtra.putExtra(Intent.EXTRA_SHORTCUT_INTENT, allAppIntent);
                context.sendBroadcast(shortcutRemoveExtra);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Children are deleted before their directory because a non-empty directory cannot be deleted.
     * listFiles returns null for missing or unreadable paths, so those only get a delete attempt,
     * and every delete result is ignored.
     */
    public static void deleteRecursively(File f) {
        if (f.isFile()) {
            f.delete();
        } else {
            final File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            f.delete();
        }
    }

    /**
     * Builds a full-screen dialog sized to the display, with a transparent root so only the
     * bordered inner panel shows; confirm runs onConfirmDelete and cancel runs onCancelDelete.
     */
    public static void showUninstallDialog(Context context, AppAdapterCallback callback, List<AppInfo> mList, AppInfo appInfo) {
        final Dialog delDialog = new Dialog(context, StyleRes.pay_custom_dialog_theme);
        final ViewGroup view = (ViewGroup) ViewInflater.inflateView(context, LayoutRes.ly_deleapp_dialog);
        delDialog.setContentView(view);
        view.findViewById(IdRes.ll_dialog).setBackgroundResource(DrawableRes.dr_border_dialog);
        view.findViewById(IdRes.bt_sure).setOnClickListener(view1 -> onConfirmDelete(delDialog, context, callback, mList, appInfo, view1));
        view.findViewById(IdRes.bt_cancel).setOnClickListener(view12 -> onCancelDelete(delDialog, context, view12));
        view.setBackgroundColor(0);
        Window window = delDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }

        // The dialog is shown only when the context is an Activity that is not finishing, since a
        // dialog needs a live activity window; otherwise nothing appears.
        if (!delDialog.isShowing()) {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                delDialog.show();
            }
        }
    }

    /**
     * Releases the zone user for the app's uid through ApplicationBridge; uninstall runs this on a
     * background thread.
     */
    private static void clearZoneData(AppInfo appInfo) {
        ApplicationBridge.getInstance().releaseUser(appInfo.getUid());
    }

    /**
     * Builds the analytics parameters. "area" is "private" only when the callback is an AppAdapter
     * flagged private, and "normal" otherwise, including for a null callback.
     */
    private static Map buildReportParams(AppAdapterCallback callback, AppInfo appInfo) {
        return new HashMap<String, Object>() {{
            put("area", callback instanceof AppAdapter && ((AppAdapter) callback).isPrivate ? "private" : "normal");
            put("package_name", appInfo.getAppPackageName());
            put("zone", appInfo.getUid());
            put("clone_name", appInfo.getAppName());
        }};
    }

    /**
     * The dialog is dismissed before uninstalling, and then the package name is appended to the
     * "delepak" history. For example, stored "com.a" plus "com.b" becomes "com.a :com.b", while an
     * empty history simply becomes "com.b".
     */
    private static void onConfirmDelete(Dialog delDialog, Context context, AppAdapterCallback callback, List<AppInfo> mList, AppInfo appInfo, View view1) {
        if (delDialog.isShowing()) {
            delDialog.dismiss();
        }
        uninstall(context, callback, mList, appInfo);
        SharedPreferences sp = context.getSharedPreferences("deleRomm", 0);
        String value = sp.getString("delepak", "");
        if (!TextUtils.isEmpty(value)) {
            value += " :";
        }
        sp.edit().putString("delepak", value + appInfo.getAppPackageName()).apply();
        // Reports the delete as action 2 of event 93000; onCancelDelete reports cancel as action 3
        // of the same event.
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setId(93000).setType(5).setAction(2).build().report(context);
        BiReport.trackEventWithParams("da_delete_cloned_app_success", ()-> buildReportParams(callback, appInfo));
    }

    private static void onCancelDelete(Dialog delDialog, Context context, View view1) {
        if (delDialog.isShowing()) {
            delDialog.dismiss();
        }
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setId(93000).setType(5).setAction(3).build().report(context);
    }

    /**
     * Deletes the clone's plugin folder: uid 2 and package com.x give
     * <parent>/gameplugins/2/com.x, while uid 0 leaves out the uid segment.
     */
    public static void removeGamePlugins(Context context, AppInfo appInfo) {
        final File gameplugins = new File(ActivityGuard2.getFilesDirParent(context) +
                "/gameplugins/" +
                (appInfo.getUid() > 0 ? appInfo.getUid() + "/" : "")
                + appInfo.getAppPackageName());
        if (gameplugins.exists()) {
            deleteRecursively(gameplugins);
        }
    }

    public static void removeGameRes(Context context, AppInfo appInfo) {
        String savePath = appInfo.getPath();
        String internalPath = ActivityGuard2.getFilesDirParent(context) +
                AppListManager.getInstance().getHostFolderName();
        String externalPath = Environment.getExternalStorageDirectory().toString() + "/." +
                AppListManager.getInstance().getHostFolderName();
        // Paths under "/data/" use the internal host folder, and other paths use the hidden
        // external one named with a leading dot; both then resolve to game_res/3rd/.
        boolean gameResInternal = savePath.startsWith("/data/");
        String gameResPath = (gameResInternal ? internalPath : externalPath) + "/game_res/3rd/";

        final File config = new File(gameResPath + "config/"
                + appInfo.getAppPackageName() + ".cfg");
        if (config.exists()) {
            config.delete();
        }

        // The download file sits beside the saved path: a saved path P gives P.dload.
        final File gameResDownloadFile = new File(savePath + ".dload");
        if (gameResDownloadFile.exists()) {
            gameResDownloadFile.delete();
        }
        // The saved file itself is deleted only when ApkCopyUtil recognises its path as a game-res
        // path.
        if (ApkCopyUtil.isGameResPath(savePath)) {
            final File gameRes = new File(savePath);
            if (gameRes.exists()) {
                gameRes.delete();
            }
        }

        // Also removes the same plugin folder that removeGamePlugins deletes.
        final File dex = new File(ActivityGuard2.getFilesDirParent(context) +
                "/gameplugins/" +
                (appInfo.getUid() > 0 ? appInfo.getUid() + "/" : "")
                + appInfo.getAppPackageName());
        if (dex.exists()) {
            deleteRecursively(dex);
        }
    }

    /**
     * Sends the same UNINSTALL_SHORTCUT broadcast as addShortcut, but with a launch intent that
     * has no extras. It is sent only when a shortcut named by the bare app name exists, and
     * failures are swallowed.
     */
    private static void removeShortcut(Context context, AppInfo appInfo) {
        String shortCutName; //桌面快捷名称
        if (appInfo.getUid() == 0) {
            shortCutName = appInfo.getAppName() + context.getString(StringResources.mate);
        } else {
            shortCutName = appInfo.getAppName() + " " + (appInfo.getUid() + 1);
        }
        final boolean addShortCut = ProcessHelper.hasShortcut(context, appInfo.getAppName());

        if (addShortCut) {
            try {
                Intent shortcutRemoveExtra = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                shortcutRemoveExtra.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
                shortcutRemoveExtra.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent allAppIntent = new Intent(Intent.ACTION_MAIN);
                allAppIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                allAppIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                allAppIntent.setClass(context, ShortCutActivity.class);
                shortcutRemoveExtra.putExtra(Intent.EXTRA_SHORTCUT_INTENT, allAppIntent);
                context.sendBroadcast(shortcutRemoveExtra);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 删除应用后，从列表移除并刷新
     */
    private static void removeFromList(Context context, AppAdapterCallback callback, List<AppInfo> mList, AppInfo deleteItem) {
        // A null callback returns before anything else, so the list, the notify call and the
        // launch count reset are all skipped.
        if (callback == null) {
            return;
        }
        // 显示推荐应用
        if (mList != null) {
            mList.remove(deleteItem);
            // Recommendations are refreshed only when removing the item empties the list of a
            // non-private AppAdapter.
            if (mList.isEmpty() && callback instanceof AppAdapter && !((AppAdapter) callback).isPrivate) {
                RecommendListUtil.refresh(context, true);
            }
        }
        callback.notifyData();
        CloneLaunchReporter.INSTANCE.resetLaunchCount(deleteItem.getUid(), deleteItem.getAppPackageName());
    }

    /**
     * 修改快捷方式优先级
     * opCode: 1:添加到桌面 2：移除桌面图标 3: 启动游戏
     */
    public static void updateShortcutPriority(Context context, String packageName, int opCode) {
        // A null or empty key changes nothing. Each opCode reads the stored list, rebuilds it and
        // writes it back synchronously with commit. A priority field that is not an integer throws
        // NumberFormatException, and entries without exactly three ':' fields are dropped whenever
        // the list is rewritten.
        if (packageName == null || packageName.length() == 0) return;
        StringBuilder updateApps;
        SharedPreferences spRecommend = context.getSharedPreferences("shortcutinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spRecommend.edit();
        switch (opCode) {
            // Add: the key goes first as "key:0:1", and the other entries are taken lowest
            // priority first and renumbered from 1. For example, stored "a:0:1;b:1:0" with key c
            // gives "c:0:1;a:1:1;b:2:0".
            case 1:
                String updateGameList = spRecommend.getString("pref_key_shortcut_game_list_priority", null);
                String[] recommendGamers1 = new String[1];
                updateApps = new StringBuilder();
                if (updateGameList != null && updateGameList.length() > 0) {
                    String[] gamelist = updateGameList.split(";");
                    recommendGamers1 = new String[gamelist.length + 1];
                    int index = 1;
                    //移除优先级最低的游戏id
                    for (int i = 1; i < gamelist.length + 1; i++) {
                        String removePackage = null;
                        int minPriority = 999;
                        int removePos = -1;
                        for (int j = 0; j < gamelist.length; j++) {
                            if (gamelist[j].length() > 0) {
                                String[] gameinfo = gamelist[j].split(":");
                                if (gameinfo.length == 3) {
                                    // An old entry for the same key is blanked, so the key is not
                                    // kept twice alongside the new first entry.
                                    if (gameinfo[0].equals(packageName)) {
                                        //find the exist game id, remove it from shortcut list
                                        String remove = gamelist[j];
                                        gamelist[j] = "";
                                        break;
                                    }
                                    int priority = Integer.parseInt(gameinfo[1]);
                                    // Each outer pass picks the smallest stored priority still
                                    // present, and blanking that entry afterwards stops it from
                                    // being picked again.
                                    if (priority < minPriority) {
                                        removePackage = gameinfo[0] + ":" + index + ":" + gameinfo[2];
                                        minPriority = Integer.parseInt(gameinfo[1]);
                                        removePos = j;
                                    }
                                }
                            }
                        }
                        if (removePackage != null && removePackage.length() > 0) {
                            //更新优先级
                            recommendGamers1[index++] = removePackage;
                            //将优先级最低的游戏置为空
                            if (removePos >= 0) {
                                gamelist[removePos] = "";
                            }
                        }
                    }
                }
                recommendGamers1[0] = packageName + ":0" + ":1";
                for (String g : recommendGamers1) {
                    if (g != null && g.length() > 0) {
                        if (updateApps.length() > 0) {
                            updateApps.append(";");
                        }
                        updateApps.append(g);
                    }
                }
                editor.putString("pref_key_shortcut_game_list_priority", updateApps.toString());
                editor.commit();
                break;
            // Remove: the key's entry is dropped and the rest are renumbered from 0 in priority
            // order. For example, "c:0:1;a:1:1;b:2:0" without c gives "a:0:1;b:1:0".
            case 2:
                String[] recommendGamers;
                String gameidList = spRecommend.getString("pref_key_shortcut_game_list_priority", null);
                updateApps = new StringBuilder();
                recommendGamers = new String[1];
                //从桌面删除的游戏不再为有效游戏
                if (gameidList != null && gameidList.length() > 0) {
                    String[] gamelist = gameidList.split(";");
                    recommendGamers = new String[gamelist.length + 1];
                    int index = 0;
                    for (int i = 0; i < gamelist.length; i++) {
                        String removePackage = null;
                        int minPriority = 999;
                        int removePos = -1;
                        for (int j = 0; j < gamelist.length; j++) {
                            if (gamelist[j].length() > 0) {
                                String[] gameinfo = gamelist[j].split(":");
                                if (gameinfo.length == 3) {
                                    if (gameinfo[0].equals(packageName)) {
                                        //find the exist game id, remove it from shortcut list
                                        String remove = gamelist[j];
                                        gamelist[j] = "";
                                        break;
                                    }
                                    int priority = Integer.parseInt(gameinfo[1]);
                                    if (priority < minPriority) {
                                        removePackage = gameinfo[0] + ":" + index + ":" + gameinfo[2];
                                        minPriority = Integer.parseInt(gameinfo[1]);
                                        removePos = j;
                                    }
                                }
                            }
                        }
                        if (removePackage != null && removePackage.length() > 0) {
                            //update the priority
                            recommendGamers[index++] = removePackage;
                            //remove the package in source list
                            if (removePos >= 0) {
                                gamelist[removePos] = "";
                            }
                        }
                    }
                }
                for (String g : recommendGamers) {
                    if (g != null && g.length() > 0) {
                        if (updateApps.length() > 0) {
                            updateApps.append(";");
                        }
                        updateApps.append(g);
                    }
                }
                editor.putString("pref_key_shortcut_game_list_priority", updateApps.toString());
                editor.commit();
                break;
            // Launch: the key's flag field is set to 0, and order and priorities are kept. The
            // list is written back only when that entry's flag was "1", so a second launch or an
            // absent key leaves the preferences untouched.
            case 3:
                String validGameList = spRecommend.getString("pref_key_shortcut_game_list_priority", null);
                boolean findTargetTag = false;
                updateApps = new StringBuilder();
                //将当前游戏设置为有效
                if (validGameList != null && validGameList.length() > 0) {
                    String[] gamelist = validGameList.split(";");
                    recommendGamers = new String[gamelist.length];
                    String tempstr;
                    for (int i = 0; i < gamelist.length; i++) {
                        if (gamelist[i].length() > 0) {
                            String[] gameinfo = gamelist[i].split(":");
                            if (gameinfo.length == 3) {
                                if (gameinfo[0].equals(packageName)) {
                                    if ("1".equals(gameinfo[2])) {
                                        findTargetTag = true;
                                    }
                                    tempstr = gameinfo[0] + ":" + gameinfo[1] + ":" + 0;
                                    recommendGamers[i] = tempstr;
                                } else {
                                    tempstr = gameinfo[0] + ":" + gameinfo[1] + ":" + gameinfo[2];
                                    recommendGamers[i] = tempstr;
                                }
                            }
                        }
                    }
                    if (findTargetTag) {
                        //update the priority of game
                        for (String g : recommendGamers) {
                            if (g != null && g.length() > 0) {
                                if (updateApps.length() > 0) {
                                    updateApps.append(";");
                                }
                                updateApps.append(g);
                            }
                        }
                        editor.putString("pref_key_shortcut_game_list_priority", updateApps.toString());
                        editor.commit();
                    }
                }
                break;
            default:
                break;
        }
    }
}
