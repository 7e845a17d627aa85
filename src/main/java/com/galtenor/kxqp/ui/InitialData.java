/*
 * Builds the app lists shown in the UI from XML config files and keeps a per-uid display order for
 * them. getAppListFromConfig picks the file (app_list.config or app_list<uid>.config, in a normal
 * or arm64 directory), and parseConfigFile reads its glist tags into AppInfo entries, filtering by
 * the av mode and writing corrected status, name and icon path back through AppListManager.
 * getAppListWithLocal appends the arm64 list when the network is up, then sorts by the package
 * order saved through SpManager and saves it again. moveApp moves one entry, saves the order for
 * uid 0 and has AppListManager rewrite the list.
 */
package com.galtenor.kxqp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;

import appinfo.AppInfo;
import com.galtenor.kxqp.util.AppInfoConverter;
import com.galtenor.kxqp.util.DeviceInfoUtil;
import com.galtenor.kxqp.util.GamePluginUtils;
import com.galtenor.kxqp.util.LogUtil;
import com.galtenor.kxqp.util.MultiAppManager;
import com.galtenor.kxqp.util.NetworkUtil;
import com.galtenor.kxqp.util.PackageInfoUtils;

import app.applist.AppListManager;
import app.applist.GameDetail;
import applist.ProcessHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.prefs.SpManager;

public class InitialData {

    private static final String TAG = "InitialData";

    /**
     * Context from the first getInstance call; every file, network and preference lookup of the
     * instance uses it.
     */
    private final Context context;
    private static InitialData instance;

    /**
     * Hands the context to the shared ProcessHelper before any list is read.
     */
    private InitialData(Context context) {
        this.context = context;
        ProcessHelper.getInstance().withContext(context);
    }

    /**
     * Synchronized lazy creation; only the first Context is stored, and those passed on later
     * calls are ignored.
     */
    public static synchronized InitialData getInstance(Context context) {
        if (instance == null) {
            instance = new InitialData(context);
        }
        return instance;
    }

    /**
     * 刷新app 位置
     */
    public static void refreshAppOrder(Context context, List<AppInfo> appList) {
        // The uid of the first entry is used for the whole list, so the list must belong to a
        // single uid; a null or empty list saves nothing.
        if (appList != null && appList.size() > 0) {
            AppInfo info = appList.get(0);
            int uid = info.getUid();
            saveAppPositions(context, appList, uid);
        }
    }

    /**
     * 保存全部ui 数据的包名
     */
    public static void saveAppPositions(Context context, List<AppInfo> appList, int uid) {
        if (context == null) {
            return;
        }

        // Nothing is saved while offline or for a negative uid, so the stored order changes only
        // on a connected device.
        boolean isNetworkConnected = NetworkUtil.isConnected(context);
        if (!isNetworkConnected || uid < 0) {
            return;
        }

        // Builds "pkg;pkg;" with a trailing separator, e.g. [a, b] gives "a;b;"; a null package is
        // written as the text "null".
        StringBuilder pns = new StringBuilder();
        for (AppInfo info : appList) {
            pns.append(info.getAppPackageName()).append(";");
        }

        // One key per uid, e.g. uid 3 gives "app_position_string_64_3", stored under the
        // "app_position" name passed to SpManager.
        String orderKey = "app_position_string_64";
        orderKey = orderKey + "_" + uid;
        SpManager.putString(context, "app_position", orderKey, pns.toString());
    }

    public static ArrayList<AppInfo> sortByAppPositions(Context context,
                                                                   ArrayList<AppInfo> appList,
                                                                   int uid) {
        // A null or empty list comes back as is without saving; otherwise the same list object is
        // sorted in place and returned.
        if (context == null
                || appList == null || appList.size() == 0) {
            return appList;
        }


        String orderKey = "app_position_string_64";
        orderKey = orderKey + "_" + uid;
        final String orderApp = SpManager.getString(context, "app_position", orderKey, "");
        // Example: saved "a;b;c;" and list [c, x, a] sort to [a, c, x]; Collections.sort is
        // stable, so entries absent from the saved order keep their relative order.
        if (!TextUtils.isEmpty(orderApp)) {
            // Packages found in the saved order sort by their index there. Entries with a null
            // package, or missing from the saved order, go toward the back. The stored string is
            // parsed again on every comparison.
            Collections.sort(appList, (o1, o2) -> compareByPackageOrder(orderApp, o1, o2));
        }
        // Saves the resulting order, so packages new to the list join the stored string;
        // saveAppPositions skips this when offline.
        saveAppPositions(context, appList, uid);
        return appList;
    }


    private static int compareByPackageOrder(String orderApp, AppInfo o1, AppInfo o2) {
        String pn2 = o2.getAppPackageName();
        String pn1 = o1.getAppPackageName();
        // The null and not-found checks on o2 run before those on o1; when both are null or
        // both are missing the entries compare as equal.
        if (pn2 == null) {
            return pn1 == null ? 0 : -1;
        }

        if (pn1 == null) {
            return 1;
        }

        List<String> packageList = parsePackageOrder(orderApp);
        int index2 = packageList.indexOf(pn2);
        int index1 = packageList.indexOf(pn1);
        if (index2 == -1) {
            return index1 == -1 ? 0 : -1;
        }
        if (index1 == -1) {
            return 1;
        }

        // A negative result puts o1 first, e.g. index1 0 and index2 2 give -2; both indexes are
        // bounded by the list size, so the subtraction cannot overflow.
        return index1 - index2;
    }


    /**
     * Splits on ";" and drops empty pieces, so "a;;b;" gives [a, b], while null or "" gives an
     * empty list; duplicates are kept, and indexOf finds the first.
     */
    public static List<String> parsePackageOrder(String orderApp) {
        List<String> packageList = new ArrayList<>();
        if (!TextUtils.isEmpty(orderApp)) {
            String positionArray[] = orderApp.split(";");
            if (positionArray.length > 0) {
                for (String str : positionArray) {
                    if (!TextUtils.isEmpty(str)) {
                        packageList.add(str);
                    }
                }
            }
        }
        return packageList;
    }

    @NonNull
    public ArrayList<AppInfo> getAppListWithLocal(int av, int uid) {
        // The non-arm64 list is always read; while offline it is returned as parsed, with no arm64
        // entries and no reordering.
        ArrayList<AppInfo> appList = new ArrayList<>(getAppListFromConfig(av, uid, false));
        boolean isNetworkConnected = NetworkUtil.isConnected(context);
        if (isNetworkConnected) {
            // arm64 entries are appended after the normal ones, then the whole list is sorted by
            // the saved order for uid.
            ArrayList<AppInfo> appListConfig = getAppListFromConfig(av, uid, true);
            appList.addAll(appListConfig);
            //ui个性化排序
            InitialData.sortByAppPositions(context, appList, uid);
        }
        return appList;
    }


    /**
     * Both positions must be valid indexes of the list that is read, or List.add or remove throws
     * IndexOutOfBoundsException; returns false when that list is empty or converts to nothing.
     */
    public boolean moveApp(int mPosition, int mDstPosition, int uid) {
        ArrayList<AppInfo> applist;
        ArrayList<AppInfo> b64List = null;
        // For uid 0 the moved list is getLocalAppList, and b64List is the av 1 list from
        // getAppListByUid(1), which still reads uid 0; other uids read their list with av -1 and
        // no extra list.
        if (uid == 0) {
            applist = getLocalAppList();
            b64List = getAppListByUid(1);
        } else {
            applist = getAppListWithLocal(-1, uid);
        }

        if (null != applist && applist.size() > 0) {
            AppInfo item = applist.get(mPosition);
            // Forward: [A,B,C,D,E] from 1 to 3 inserts B at 4 and removes index 1, giving
            // [A,C,D,B,E]; backward from 3 to 1 inserts D at 1 and removes index 4, giving
            // [A,D,B,C,E]. The insert shifts later items, so the remove index differs.
            if (mPosition < mDstPosition) {
                applist.add(mDstPosition + 1, item);
                applist.remove(mPosition);
            } else {
                applist.add(mDstPosition, item);
                applist.remove(mPosition + 1);
            }
            // Only uid 0 saves the new order, and it does so before b64List is appended, so the
            // saved string covers the moved list alone.
            if (uid == 0) {
                InitialData.refreshAppOrder(context, applist);
            }

            if (null != b64List && b64List.size() > 0) {
                applist.addAll(b64List);
            }
            // The combined list is converted to GameDetail records and written twice, once with
            // false and once with true as the last argument.
            List<GameDetail> moveInfoList = AppInfoConverter.toAppInfoList(applist);
            if (null != moveInfoList && moveInfoList.size() > 0) {
                AppListManager.getInstance().rewriteAppList(moveInfoList, uid, false);
                AppListManager.getInstance().rewriteAppList(moveInfoList, uid, true);
                return true;
            }
        }
        return false;
    }


    @NonNull
    public ArrayList<AppInfo> getAppListFromConfig(int av, int uid, boolean arm64) {
        AppListManager alConfig = AppListManager.getInstance();
        alConfig.init(context);
        // File name example: uid 0 or below gives "app_list.config", and uid 3 gives
        // "app_list3.config".
        String appListConfigFile = "app_list";
        if (uid > 0) {
            appListConfigFile += uid;
        }
        appListConfigFile += ".config";
        String dir = alConfig.getBaseDirPath(arm64);
        dir += "game_res/3rd/config/" + appListConfigFile;
        // For arm64 the hidden data directory replaces the default path only when it is non-empty,
        // exists, has a non-zero length and listFiles does not return null; the file name is
        // appended to it without adding a separator.
        if (arm64) {
            String cacheDir = GamePluginUtils.getHiddenDataPath(context);
            if (!TextUtils.isEmpty(cacheDir)) {
                File file = new File(cacheDir);
                if (file.exists() && file.listFiles() != null && file.length() > 0) {
                    dir = cacheDir + appListConfigFile;
                }
            }
        }
        LogUtil.log(TAG, "getMDownloadedAppList: " + dir);
        return parseConfigFile(dir, av, uid, arm64);
    }


    @NonNull
   ArrayList<AppInfo> parseConfigFile(String dir, int av, int uid, boolean arm64) {
        ArrayList<AppInfo> mList = new ArrayList<>();
        File file = new File(dir);
        // Offline, an arm64 config file is deleted and nothing is returned.
        if (arm64 && !NetworkUtil.isConnected(context)) {
            LogUtil.log(TAG, "delete b64 false");
            file.delete();
            return mList;
        }
        ProcessHelper processHelper = ProcessHelper.getInstance();
        AppListManager alConfig = AppListManager.getInstance();
        processHelper.withContext(context);
        alConfig.init(context);
        if (file.exists()) {
            // Lines are joined with no separator, so the XML is read as one line; a read failure
            // is only logged, and whatever was read so far is parsed.
            StringBuilder builder = new StringBuilder();
            try {
                String encoding = "UTF-8";
                InputStreamReader is = new InputStreamReader(new FileInputStream(file),
                        encoding);
                BufferedReader bufferedReader = new BufferedReader(is);
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    builder.append(str);
                }
                is.close();
            } catch (Exception e) {
                LogUtil.log(TAG, "e=" + e);
            }
            ByteArrayInputStream bais;
            try {
                if (builder.toString().trim().length() == 0) {
                    return mList;
                }
                StringBuilder realbuilder = builder;
                // Raw "&" is escaped only when the text has no "&amp;" at all; a file with both
                // forms is left as it is.
                if (!realbuilder.toString().contains("&amp;")) {
                    realbuilder = new StringBuilder(builder.toString().replaceAll("&", "&amp;"));
                }
                bais = new ByteArrayInputStream(realbuilder.toString().getBytes());
            } catch (Exception e) {
                LogUtil.log(TAG, "parseLocalAppListConfig e" + e);
                e.printStackTrace();
                return mList;
            }
            XmlPullParser xmlParser = Xml.newPullParser();
            try {
                xmlParser.setInput(bais, "UTF-8");
                int evtType = xmlParser.getEventType();
                // Only glist start tags produce entries; every other event is skipped.
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            String tag = xmlParser.getName();
                            if (tag.equalsIgnoreCase("glist")) {//游戏列表
                                String gid = xmlParser.getAttributeValue(null, "gid");
                                String gver = xmlParser.getAttributeValue(null, "gver");
                                String gname = xmlParser.getAttributeValue(null, "gname");
                                String glib = xmlParser.getAttributeValue(null, "glib");
                                String savepath = xmlParser.getAttributeValue(null, "savepath");
                                String gpath = xmlParser.getAttributeValue(null, "gpath");
                                String gtype = xmlParser.getAttributeValue(null, "gtype");
                                String patch = xmlParser.getAttributeValue(null, "patch");
                                String gsize = xmlParser.getAttributeValue(null, "gsize");
                                String oomd5 = xmlParser.getAttributeValue(null, "omd5");
                                String dmd5 = xmlParser.getAttributeValue(null, "dmd5");
                                String dstatus = xmlParser.getAttributeValue(null, "dstatus");
                                String flag = xmlParser.getAttributeValue(null, "flag");
                                String gtime = xmlParser.getAttributeValue(null, "gtime");
                                String gsid = xmlParser.getAttributeValue(null, "gsid");
                                String gfup = xmlParser.getAttributeValue(null, "gfup");
                                // A missing, empty or "null" gfup counts as 0, so forceUpdate is
                                // false unless the value parses to 1.
                                if (gfup == null || gfup.length() == 0 || "null".equals(gfup)) {
                                    gfup = "0";
                                }
                                // gsid falls back to gid and later becomes the entry's sort id
                                // through Long.parseLong, so a non-numeric value ends the parse.
                                if (gsid == null) {
                                    gsid = gid;
                                }
                                if (gname != null) {
                                    // The result of replaceAll is thrown away, so gname keeps its
                                    // "&amp;" text.
                                    gname.replaceAll("&amp;", "&");
                                }
                                // A gname of the literal text "null" is replaced with the name
                                // looked up for package glib, and the new name is written back to
                                // the list record.
                                if ("null".equals(gname)) {
                                    gname = PackageInfoUtils.INSTANCE.getAppName(context, glib);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("gname", gname);
                                    AppListManager.getInstance().editDetailAt(gid, glib, map, uid, arm64);
                                }
                                // true means the entry is left out of the list
                                boolean show = false;
                                // Default savepath example: dir
                                // ".../game_res/3rd/config/app_list.config" gives dir1
                                // ".../game_res/3rd/config" and savepath
                                // ".../game_res/3rd/jar/<glib>.jar".
                                String dir1 = dir.substring(0, dir.lastIndexOf("/"));
                                if (savepath == null || savepath.length() == 0) {
                                    savepath = dir1.substring(0, dir1.lastIndexOf("/"));
                                    savepath += "/jar/" + glib + ".jar";
                                }
                                if (null != gtype) {
                                    int type = Integer.parseInt(gtype);
                                    // av -1 keeps only types 5 and 6 whose savepath file exists;
                                    // av 1 keeps only type 1; any other av, and any entry without
                                    // gtype, keeps everything. A non-numeric gtype ends the parse.
                                    switch (av) {
                                        case -1: {
                                            if ((type == 5 || type == 6) && new File(savepath).exists()) {
                                                show = false;
                                            } else {
                                                show = true;
                                            }
                                        }
                                        break;
                                        case 1: {
                                            if (type != 1) {
                                                show = true;
                                            }
                                        }
                                        break;
                                    }
                                }

                                // This break leaves the event switch, so the skipped entry is
                                // neither updated nor added, and parsing moves to the next event.
                                if (show) {
                                    break;
                                }

                                // Any status other than 5, 1 or 8, or none at all, is reset to 1
                                // both in the stored list and in this entry.
                                if (dstatus == null || (Integer.parseInt(dstatus) != 5 && (Integer.parseInt(dstatus) != 1) && (Integer.parseInt(dstatus) != 8))) {
                                    alConfig.updateAppListStatus(gid, 1, savepath);
                                    dstatus = "1";
                                }
                                String prkg = xmlParser.getAttributeValue(null, "ppath");
                                String cacheIcon = DeviceInfoUtil.getIconPath(context, glib);
                                // The icon path is looked up again only when ppath differs from
                                // the cached icon path and names no existing file. The resolved
                                // path is kept only if isCacheDirPath accepts savepath; otherwise
                                // the cached icon path is used, and the choice is written back as
                                // ppath.
                                if (!cacheIcon.equals(prkg) && (prkg == null || !new File(prkg).exists())) {
                                    MultiAppManager resolver = MultiAppManager.INSTANCE;
                                    String resolvedIcon = resolver.getIconPath(context, glib);
                                    if (!resolvedIcon.equals(prkg)) {
                                        if (!resolver.isCacheDirPath(context, savepath)) {
                                            resolvedIcon = cacheIcon;
                                        }
                                        Map<String, String> map = new HashMap<>();
                                        map.put("ppath", resolvedIcon);
                                        AppListManager.getInstance().editDetailAt(gid, glib, map, uid, arm64);
                                        prkg = resolvedIcon;
                                    }
                                }
                                AppInfo mAppInfo = new AppInfo(context, glib, gname, null,
                                        prkg, savepath, flag, gtype, gid, Long.parseLong(gsid));
                                // gtime must be present and numeric; parseInt on a missing value
                                // throws, and the generic catch below then ends the parse with the
                                // entries gathered so far.
                                mAppInfo.setPlayTime(Integer.parseInt(gtime));
                                mAppInfo.setAppStatus(Integer.parseInt(dstatus));
                                mAppInfo.setForceUpdate(Integer.parseInt(gfup) == 1);
                                mAppInfo.setUid(uid);
                                mAppInfo.setArm64(arm64);
                                mList.add(mAppInfo);
                            }
                            break;
                    }
                    evtType = xmlParser.next();
                }
                bais.close();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                //xml文件有问题,所以判废
                file.delete();
                LogUtil.log(TAG, "invalid xml deleted");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Returns the first entry whose package matches and reads the config file again on each call;
     * av -2 applies no type filter. An empty package name or uid -1 gives null.
     */
    public AppInfo findAppByPackage(int uid, String packageName, boolean arm64) {
        if (!TextUtils.isEmpty(packageName) && uid != -1) {
            List<AppInfo> applist = getAppListFromConfig(-2, uid, arm64);
            for (AppInfo info : applist) {
                if (packageName.equals(info.getAppPackageName())) {
                    return info;
                }
            }
        }
        return null;
    }

    @NonNull
    public ArrayList<AppInfo> getLocalAppList() {
        // av -1 with uid 0: type 5 or 6 entries whose savepath exists, plus any without gtype,
        // with arm64 entries appended and sorted when online.
        return getAppListWithLocal(-1, 0);
    }

    @NonNull
    public ArrayList<AppInfo> getAppListByUid(int uid) {
        return getAppListWithLocal(uid, 0);
    }

    public AppInfo findApp(int processUid, String packageName) {
        // Searches only the non-arm64 config for processUid.
        return findAppByPackage(processUid, packageName, false);
    }
}
