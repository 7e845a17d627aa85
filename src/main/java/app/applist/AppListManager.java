/*
 * Keeps XML list files of app entries, each a <glist> element inside a <listpack> root, under a
 * "game_res/3rd/config/" folder, with one file per uid, and reads, adds, edits and removes those
 * entries. All edits work on the raw text through string searches and inserts, and only
 * parseAppList reads the files with an XML pull parser. Each write goes first to a ".tmp" sibling
 * and is then renamed over the target while holding the shared lock, which readFileContent also
 * takes. init must run with a Context before any method that builds a path or touches the static
 * installedMarks map. Queued writes and queued additions are carried out one by one on a
 * background HandlerThread through AppListHandler.
 */
package app.applist;

import applist.ProcessHelper;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import com.galtenor.kxqp.util.ApkCopyUtil;
import com.galtenor.kxqp.util.ActivityGuard2;
import com.galtenor.kxqp.util.DeviceInfoUtil;
import com.galtenor.kxqp.util.GamePluginUtils;
import com.galtenor.kxqp.util.MultiAppManager;
import com.galtenor.kxqp.util.PackageInfoUtils;
import com.galtenor.kxqp.util.PermissionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：对app_list.config和upgrade_list.config控制，包括
 *       读，写和删除等操作
 */

public class AppListManager {

    //单例
    private static AppListManager instance = null;

    /**
     * Holds the application context stored by init. Every path builder and every PackageManager
     * call dereferences it, so those methods only work once init has run.
     */
    private Context context = null;

    /**
     * Monitor shared by readFileContent and every write-then-rename block, so a read on one thread
     * never overlaps a write on another thread through this instance.
     */
    private final Object lock = new Object();

    public final boolean enabled = false;

    //使用主机名还是统一的hostName
    public static boolean useDefaultHostName = true;

    public static int minAttempts = 4;
    public static int maxAttempts = 5;
    /** The type of the broadcast that cancels an install in progress. */
    public static int TYPE_CANCEL = 6;
    /**
     * Bound to the looper of the "VersionManagerWorker" thread, so messages sent through it run
     * one at a time, in order, off the caller's thread.
     */
    private Handler handler;

    private AppListManager(){
        // The worker thread is started once, here, because the singleton constructor runs only
        // once; it runs at background priority.
        HandlerThread handlerThread = new HandlerThread("VersionManagerWorker", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new AppListHandler(handlerThread.getLooper());
    }


    //isBlockedPackage()所检查的包名
    private static final String[] blockedPackages = new String[]{
            "com.whatsapp",
            "com.facebook.orca",
            "com.facebook.katana",
            "com.qzone",
            "com.supercell.clashofclans",
            "com.tencent.qq.kddi",
            "com.weiboyi.hermione",
            "com.happyelements.AndroidAnimal",
            "jp.naver.line.android",
            "com.supercell.clashofclans",
            "com.bbm",
            "com.instagram.android",
            "kik.android",
            "com.supercell.clashroyale",
            "com.snapchat.android",
            "com.viber.voip",
            "com.zing.zalo",
            "com.bsb.hike",
            "com.cmcm.whatscall",
            "org.telegram.messenger",
            "com.hcg.cok.gp",
            "com.sgiggle.production",
            "com.skype.raider",
            "com.madhead.chronosgate",
            "com.twitter.android",
            "com.supercell.boombeach",
            "com.beetalk",
            "com.UCMobile.intl",
            "com.grindrapp.android",
            "com.google.android.youtube",
            "com.olacabs.customer",
            "com.google.android.gm",
            "com.uc.browser.en",
            "com.tencent.mobileqq",
            "com.ifreetalk.ftalk",
            "com.immomo.momo",
            "com.keramidas.TitaniumBackup",
            "com.eg.android.AlipayGphone",
            "com.tencent.qqlite",
            "com.jiabin.xiaozhu",
            "com.sina.weibo",
            "com.tencent.karaoke",
            "com.taobao.fleamarket",
            "com.tencent.minihd.qq",
            "com.soft.blued",
            "com.baidu.netdisk",
            "com.sgiggle.production",
            "com.tencent.mobileqqi",
            "com.i428.findthespy2",
            "com.wuba.huoyun",
            "com.p1.mobile.putong",
            "com.smile.gifmaker",
            "com.jingdong.app.mall",
            "com.supercell.clashofclans.wdj",
            "com.alimama.moon",
            "com.supercell.clashofclans.kunlun",
            "com.duowan.mobile"
    };//end blockedPackages;

    /**
     * Reads the default list (uid 0, non-cache folder) and marks every package whose dstatus is 1
     * or 8 and whose gtype is 5 or 1. init calls it only after setting context, which
     * getAllAppInfos needs in order to build the path.
     */
    private void loadInstalledMarks() {
        List<GameDetailWithIcon> list = getAllAppInfos(false);
        for (GameDetailWithIcon dtd : list) {
            if (dtd.sizeLevel == 1 || dtd.sizeLevel == 8) {
                if (dtd.gameType == 5 || dtd.gameType == 1) {
                    installedMarks.put(dtd.gameLib, true);
                }
            }
        }
    }

    /***
     * 包名是否在blockedPackages中，且没有未授予的权限
     **/
    public static boolean isBlockedPackage(Context c, String packageName) {
        // A null name returns false before the permission helper is consulted.
        if (packageName == null) {
            return false;
        }
        boolean ret = false;
        // Exact, case-sensitive match against the array; the loop stops at the first hit.
        for (int i = 0; i < blockedPackages.length; i++) {
            if (packageName.equals(blockedPackages[i])) {
                ret = true;
                break;
            }
        }
        // A listed package counts only when PermissionHelper reports no ungranted permissions. For
        // example, "com.whatsapp" with one ungranted permission returns false, and with a null or
        // empty array it returns true.
        if (ret) {
            //存在未授予的权限时返回false
            String[] permissions =
                    PermissionHelper.getInstance().getUngrantedPermissions(c);
            if (permissions != null && permissions.length > 0) {
                return false;
            }
        }
        return ret;
    }

    /***
     * 获取AppListManager管理类对象
     ***/
    public synchronized static AppListManager getInstance() {
        // The method is synchronized on the class, so two threads making the first call still
        // create one instance and one worker thread.
        if (instance == null) {
            instance = new AppListManager();
        }
        return instance;
    }

    /***
     * 初始化AppListManager管理类
     ***/
    public AppListManager init(Context c) {
        // A null Context leaves all state as it is and just returns the singleton.
        if (c == null) {
            return instance;
        }

        // The application context is stored instead of the caller's context, so the long-lived
        // singleton does not keep an Activity alive.
        context = c.getApplicationContext();
        // ProcessHelper receives a context only the first time; later init calls do not replace
        // it.
        if (ProcessHelper.getInstance().getContext() == null) {
            ProcessHelper.getInstance().withContext(c);
        }

        // The static marks map is built only on the first init; later calls keep the existing map
        // and its entries.
        if (installedMarks == null) {
            installedMarks = new HashMap<>();
            loadInstalledMarks();
        }

        return instance;
    }

    /************私有变量定义************/
    private static Map<String, Boolean> installedMarks;

    /***
     * 根据package Name值删除指定的节点。
     **/
    public void removeByPackage(String packageName, int uid, boolean forCacheDir) {
        // The uid picks the file: 0 gives "app_list.config" and 3 gives "app_list3.config". The
        // flag picks the base folder, as getBaseDirPath describes.
        final String fileName = getAppListFileName(uid);
        final String configPath = getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + fileName;
        final String tmpPath = getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + fileName + ".tmp";

        // If the file is missing or empty, nothing is removed and the installed mark is left
        // untouched.
        String content = readFileContent(configPath);
        if (content == null) {
            return;
        }

        // The mark is dropped as soon as the file has content, even when no matching element is
        // found further on.
        if (packageName != null) {
            installedMarks.remove(packageName);
        }

        StringBuilder sb = new StringBuilder(content);

        final String keyword = "glib=\"" + packageName + "\"";
        int index = sb.indexOf(keyword);

        // A match at position 0 is treated the same as not found. In a file written by this class
        // the XML header always comes before any glib attribute.
        if (index <= 0) {
            return;
        }

        // index3 is the "/>" that closes the element holding the matched glib attribute.
        int index3 = sb.indexOf("/>", index);

        // The loop walks the "<glist" start positions from the top until it reaches one whose next
        // "/>" is index3, which is the start of the same element. When position 0 already
        // satisfies the test, the entry is the first one, so the loop jumps to the first "<glist".
        // Example: with "<listpack><glist a/><glist glib=\"p\"/>", the first start fails, then
        // index2 moves to the second "<glist" and stops there.
        int index2 = 0;
        while (index2 >= 0 && index2 < sb.length()) {
            if (sb.indexOf("/>", index2) == index3) {
                if (index2 == 0) {
                    index2 = sb.indexOf("<glist", index2);
                }
                break;
            } else {
                index2++;
                index2 = sb.indexOf("<glist", index2);
            }
        }
        // The +2 removes the "/>" as well, so the whole element goes and no stray closing remains.
        sb.delete(index2, index3 + 2);

        // Any old tmp file is deleted first, or the parent folders are created if it does not
        // exist. The new text is written in UTF-8 and then renamed over the config. Exceptions are
        // only printed, so the caller is never told that a write failed.
        synchronized (lock) {
            File file = new File(tmpPath);
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    file.delete();
                }
                file.createNewFile();
                OutputStreamWriter o = new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8");
                BufferedWriter writer = new BufferedWriter(o);
                writer.write(sb.toString());
                writer.close();
                // The config file is replaced only after the writer is closed, so the target path
                // never holds partly written text.
                new File(tmpPath).renameTo(new File(configPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock.notifyAll();
        }//end synchronized
    }//end removeByPackage;

    /***
     * 根据gid值删除指定的节点。
     ***/
    public void removeByGameId(String gameId, String packageName, int uid) {
        // The base folder is always the non-cache one; only the uid varies the file.
        final String fileName = getAppListFileName(uid);
        final String configPath = getBaseDir() + "game_res/3rd/config/" + fileName;
        final String tmpPath = getBaseDir() + "game_res/3rd/config/" + fileName + ".tmp";

        String content = readFileContent(configPath);
        if (content == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(content);
        // The key needs gid to be the first attribute right after "<glist ", which is how every
        // writer in this class builds elements.
        final String keyword = "<glist gid=\"" + gameId + "\"";
        int index = sb.indexOf(keyword);
        if (index < 0) {
            return;
        }

        // Unlike removeByPackage, the mark is dropped only once the gid has been found.
        if (packageName != null) {
            installedMarks.remove(packageName);
        }

        // The element is cut from "<glist" through its closing "/>" inclusive.
        int index2 = sb.indexOf("/>", index);
        sb.delete(index, index2 + 2);

        synchronized (lock) {
            File file = new File(tmpPath);
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    file.delete();
                }
                file.createNewFile();
                OutputStreamWriter o = new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8");
                BufferedWriter writer = new BufferedWriter(o);
                writer.write(sb.toString());
                writer.close();
                new File(tmpPath).renameTo(new File(configPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock.notifyAll();
        }//end synchronized
    }//end removeByGameId;

    /***
     * 根据package Name值删除指定的节点。
     ***/
    public void removeFromDefaultList(String packageName, boolean forCacheDir) {
        // uid 0 selects "app_list.config" in the chosen base folder.
        removeByPackage(packageName, 0, forCacheDir);
    }//end removeFromDefaultList;


    /***
     * Builds appInfo data on specifying package name.
     * If nothing retrieved, returns null.
     *
     * @param uid index of the app list file the entry belongs to.
     **/
    public GameDetailWithIcon buildAppInfo(String packageName, int uid, boolean forCacheDir, String packagePath) {
        // If init has not set context, this call throws a NullPointerException, which the catch
        // turns into a null result.
        PackageManager manager;
        try {
            manager = context.getPackageManager();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        GameDetailWithIcon dtd;
        MultiAppManager pathUtil;
        boolean fromAppData;
        String packageName2;
        int versionCode;
        int gameType;
        try {
            pathUtil = MultiAppManager.INSTANCE;
            // The source is chosen by path. An APK that MultiAppManager places in its cache folder
            // is read from the file, while anything else is looked up as an installed package by
            // name. A null PackageInfo gives a null result.
            fromAppData = pathUtil.isCacheDirPath(context, packagePath);
            PackageInfo apk = fromAppData ? PackageInfoUtils.getApkPackageInfo(
                    context, ApkCopyUtil.withBaseApk(packagePath)) :
                    manager.
                            getPackageInfo(packageName, PackageManager.GET_META_DATA);

            if (apk == null) {
                return null;
            }
            String name = apk.applicationInfo.loadLabel(manager)
                    .toString();
            packageName2 = apk.packageName;
            String version = apk.versionName;
            versionCode = apk.versionCode;

            // gtype is 6 for an APK read from app data and 5 for an installed package. The id is
            // the decimal hashCode of label plus package; for example, label "Demo" with package
            // "com.demo" hashes the string "Democom.demo", which can give a negative number.
            gameType = fromAppData ? 6 : 5;
            final String gameId = "" + (name + packageName2).hashCode();

            dtd = new GameDetailWithIcon(gameId, version, "0",
                    name, packageName2, gameType, 1, 0, 1);
        } catch (Exception e) {
            return null;
        }

        try {
            // The versionName passed to the constructor is overwritten here by the versionCode as
            // text. sizeLevel 8 is what addToAppListFile later writes as dstatus.
            dtd.version = String.valueOf(versionCode);
            dtd.iconDrawable = null;
            dtd.sizeLevel = 8;


            // An app-data APK uses MultiAppManager's icon path for its package; an installed
            // package uses the shared icon cache folder.
            String appDir = fromAppData ? pathUtil.
                    getIconPath(context, packageName2) :
                    DeviceInfoUtil.getIconCacheDir(context);
            dtd.icon = appDir;

            dtd.deltaMd5 = "";
            dtd.oldMd5 = "";
            dtd.newMd5 = "";
            dtd.gameCode = 0;
            dtd.autoDownload = false;
            dtd.forceUpdate = "0";
            dtd.size = 0;
            dtd.savePath = packagePath;
            dtd.packageName = packageName2;
            dtd.cid = 0;
            dtd.sid = 0;
            dtd.patch = false;
            dtd.notifyTitle = "";
            dtd.notifyMsg = "";
            dtd.netType = 1;
            dtd.level = "1";
            dtd.appProvider = null;
            // sortOrder carries the uid, and addToAppListFile uses it to choose which file to
            // write.
            dtd.sortOrder = uid;
        } catch (Exception e) {
            // If a field assignment fails, the partly filled entry is returned without being added
            // to any file.
            return dtd;
        }

        try {
            // The entry is written only when the uid's list has no element for this package with
            // cid 0. The second check, with gameType -1, accepts any type. Failures while checking
            // or writing are ignored, and the built entry is returned either way.
            if (!existsInAppList(packageName, gameType, 0, uid, forCacheDir)
                    && !existsInAppList(packageName, -1, 0, uid, forCacheDir)) {

                addToAppListFile(dtd, forCacheDir);
            }
        } catch (Exception e) {
        }

        return dtd;
    }

    /**
     * Returns true, so the caller goes on adding, only when dd has sizeLevel 5 and no default-list
     * entry with the same package and (sizeLevel 5 or cid 0) meets a dd whose cid is non-zero.
     * When such an entry has gtype 4 and dd has gtype 2, its gtype is set to "2" in both the app
     * list and the upgrade list before false is returned. Example: sizeLevel 3 returns false at
     * once.
     */
    public boolean handleDuplicate(GameDetail dd) {
        int size = dd.sizeLevel;

        if (size != 5) {
            return false;
        }

        // The check always reads the uid 0, non-cache list, whichever file the caller is adding
        // to.
        List<GameDetailWithIcon> details = getAllAppInfos(false);
        for (GameDetailWithIcon dtd : details) {
            if (dtd.gameLib.equals(dd.gameLib)
                    && (dtd.sizeLevel == 5
                    || dtd.cid == 0)
                    && dd.cid != 0) {
                if (dtd.gameType == 4
                        && dd.gameType == 2) {
                    Map<String, String> pack = new HashMap<>();
                    pack.put("gtype", String.valueOf(2));
                    editAppListFileDetail(dtd.gameId, dtd.gameLib, pack, getDefaultConfigPath());
                    editAppListFileDetail(dtd.gameId, dtd.gameLib, pack, getUpgradeListFile());
                }
                return false;
            }
        }//end for;

        return true;
    }

    public void addToAppListFile(GameDetail dd, boolean forCacheDir) {
        // The target file comes from dd.sortOrder, so an entry built for uid 2 goes into
        // "app_list2.config".
        final String fileName = getAppListFileName(dd.sortOrder);
        final String configPath = getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + fileName;
        final String tmpPath = getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + fileName + ".tmp";

        // A missing or empty file is replaced by an empty listpack skeleton, and noFile records
        // this for the choice of insertion point.
        String content = readFileContent(configPath);
        //No file exits, use default blank content.
        boolean noFile = content == null;
        if (content == null) {
            content = "<?xml version=\"1.0\" encoding=\"utf-8\"?><"
                    + "listpack ver=\"1.0\"></listpack>";
        }

        StringBuilder sb = new StringBuilder(content);
        String gid = dd.gameId;
        // Duplicates are found by a plain text search for the gid or the glib value anywhere in
        // the file. Only on a hit does handleDuplicate get a say.
        if (sb.indexOf("gid=\"" + gid + "\"") >= 0
                || sb.indexOf("glib=\"" + dd.gameLib + "\"") >= 0) {
            //已存在时由handleDuplicate决定是否继续
            if (!handleDuplicate(dd)) {
                return;
            }
        }

        // For an existing file the insertion point is just after the last "/>", or before the last
        // "</" when no element exists yet. For the new skeleton it is before "</listpack>".
        int index = !noFile ? (sb.lastIndexOf("/>") >= 0 ? sb
                .lastIndexOf("/>") + 2 : sb.lastIndexOf("</")) : sb.lastIndexOf("</listpack>");
        //判断glib是否相同
        int gTypeIndex = sb.indexOf("glib=\"" + dd.gameLib + "\"");
        // Even if handleDuplicate allowed it, the add is skipped when the element holding the
        // first glib match already has the same gtype before its "/>" and its dstatus is not "7".
        // Example: glib="p" gtype="2" dstatus="5" blocks adding p with type 2, while dstatus="7"
        // lets it through.
        if (gTypeIndex >= 0) {
            int typeIndex = sb.indexOf("gtype=\"" + dd.gameType + "\"", gTypeIndex);
            int dstatusIndex = sb.indexOf("dstatus=", gTypeIndex);
            // dstatus is read as the text between the quotes that follow the first "dstatus="
            // after the glib match.
            dstatusIndex = sb.indexOf("\"", dstatusIndex) + 1;
            String dstatus = sb.substring(dstatusIndex, sb.indexOf("\"", dstatusIndex));
            int slashIndex = sb.indexOf("/>", gTypeIndex);
            boolean bool = (typeIndex >= 0 && typeIndex < slashIndex)
                    && !String.valueOf(7).equals(dstatus);
            if (bool) {
                return;
            }
        }

        // The element is built by concatenation. Only gname is escaped, turning "&" into "&amp;"
        // unless the name already contains "&amp;"; other values are written as they are. tm
        // appears only for a non-null appProvider, and patch and gprc are always "0".
        sb.insert(index,
                "<glist gid=\"" + dd.gameId + "\" "
                        + "gver=\"" + dd.version + "\" "
                        + "glvl=\"" + dd.level + "\" "
                        + "gfup=\"" + dd.forceUpdate + "\" "
                        + "gname=\"" + (!dd.gameName.contains("&amp;") ? dd.gameName.replaceAll("&", "&amp;") : dd.gameName) + "\" "
                        + "glib=\"" + dd.gameLib + "\" "
                        + "gsize=\"" + dd.size + "\" "
                        + "ppath=\"" + dd.icon + "\" "
                        + "gtype=\"" + dd.gameType + "\" "
                        + "gtime=\"" + dd.gameTime + "\" "
                        + "gcid=\"" + dd.cid + "\" "
                        + "gnet=\"" + dd.netType + "\" "
                        + "gsid=\"" + dd.sid + "\" "

                        + "patch=\"" + "0" + "\" "
                        + "omd5=\"" + dd.oldMd5 + "\" "
                        + "nmd5=\"" + dd.newMd5 + "\" "
                        + "dmd5=\"" + dd.deltaMd5 + "\" "
                        + "flag=\"" + dd.flag + "\" "

                        + "notifytitle=\"" + dd.notifyTitle + "\" "
                        + "notifymsg=\"" + dd.notifyMsg + "\" "
                        + "dstatus=\"" + dd.sizeLevel + "\" "
                        + (dd.appProvider != null ?
                        "tm=\"" + dd.appProvider + "\" " : "")
                        + "savepath=\"" + dd.savePath + "\" " +
                        "gprc=\"0\" "
                        + "/>"
        );

        // Same tmp-write-rename sequence as the removers, under the shared lock.
        synchronized (lock) {
            File file = new File(tmpPath);
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    file.delete();
                }
                file.createNewFile();
                OutputStreamWriter o = new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8");
                BufferedWriter writer = new BufferedWriter(o);
                writer.write(sb.toString());
                writer.close();
                new File(tmpPath).renameTo(new File(configPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock.notifyAll();
        }
    }

    /***
     * 全更新app_list.config
     * 注意：
     * 1.列表中为空时，将之前的配置文件替换为完 整的结构，
     * 而不是一个纯粹的、无任何内容的文件。
     * 2.如果文件并不存在则会创建一个。
     ***/
    public void rewriteAppList(final List<GameDetail> appList, final int uid, boolean forCacheDir) {
        // The target name follows the same rule as getAppListFileName. The tmp name is
        // "app_list.config.tmp" for every uid, which the lock keeps from being used by two writers
        // at once.
        String target_name = getBaseDirPath(forCacheDir) + "game_res/3rd/config/app_list";
        if (uid > 0) {
            target_name += uid;
        }
        target_name += ".config";

        String path = getBaseDirPath(forCacheDir) + "game_res/3rd/config/app_list.config.tmp";

        // The method starts from an empty skeleton and never reads the old file, so an empty list
        // still produces a valid listpack that replaces all earlier entries.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><"
                + "listpack ver=\"1.0\">    </listpack>");
        for (GameDetail dd : appList) {

            // The XOR keeps only entries whose hidden flag equals forCacheDir: hidden entries go
            // to the cache-folder file and visible ones to the normal file.
            if (dd.hidden ^ forCacheDir) {
                continue;
            }

            // Each element is inserted before the closing tag, so the output order matches the
            // list order.
            int index = sb.lastIndexOf("</listpack>");
            String pics = "";
            String zip = "";
            String gpath = "";
            // A savePath outside the host folder, or with no "jar/" segment, is written as is. Inside the host folder, the
            // icon path is built from the directory before "jar/", then "icon/", the package name
            // and the icon's extension, with ".png" as the default. The ".dload" suffix is dropped
            // and ".apk" becomes ".jar".
            if (dd.savePath.length() > 1 && (!dd.savePath.contains(getHostFolderName()) || !dd.savePath.contains("jar/"))) {
                pics = dd.icon;
                zip = dd.savePath;
                gpath = "";
            } else if (dd.savePath.length() > 1) {
                // Example: savePath ".../dygameres.apps/game_res/jar/a.apk.dload", gameLib "com.x"
                // and icon "i.jpg" give ppath ".../dygameres.apps/game_res/icon/com.x.jpg" and
                // savepath ".../game_res/jar/a.jar". A savePath of length 0 or 1 leaves all three
                // values empty.
                pics = dd.savePath.substring(0, dd.savePath.indexOf("jar/")) + "icon/" + dd.gameLib + (dd.icon != null && dd.icon.length() > 0 ? dd.icon.substring(dd.icon.lastIndexOf(".")) : ".png");
                zip = dd.savePath.replace(".dload", "").replace(".apk", ".jar");
                // A null url leaves gpath null, and concatenation then writes the text "null" into
                // the attribute.
                gpath = dd.url != null ? dd.url.replaceAll("&", "&amp;") : null;
            }

            sb.insert(index,
                    "<glist gid=\"" + dd.gameId + "\" "
                            + "gver=\"" + dd.version + "\" "
                            + "glvl=\"" + dd.level + "\" "
                            + "gfup=\"" + dd.forceUpdate + "\" "
                            + "gname=\"" + (!dd.gameName.contains("&amp;") ? dd.gameName.replaceAll("&", "&amp;") : dd.gameName) + "\" "
                            + "glib=\"" + dd.gameLib + "\" "
                            + "gpath=\"" + gpath + "\" "
                            + "gsize=\"" + dd.size + "\" "
                            + "ppath=\"" + pics + "\" "
                            + "gtype=\"" + dd.gameType + "\" "
                            + "gtime=\"" + dd.gameTime + "\" "
                            + "gcid=\"" + dd.cid + "\" "
                            + "gnet=\"" + dd.netType + "\" "
                            + "gsid=\"" + dd.sid + "\" "

                            + "patch=\"" + "0" + "\" "
                            + "omd5=\"" + dd.oldMd5 + "\" "
                            + "nmd5=\"" + dd.newMd5 + "\" "
                            + "dmd5=\"" + dd.deltaMd5 + "\" "
                            + "flag=\"" + dd.flag + "\" "

                            + "notifytitle=\"" + dd.notifyTitle + "\" "
                            + "notifymsg=\"" + dd.notifyMsg + "\" "
                            + "dstatus=\"" + dd.sizeLevel + "\" "
                            + (dd.appProvider != null ?
                            "tm=\"" + dd.appProvider + "\" " : "")
                            + "savepath=\"" + zip + "\" "
                            + "gprc=\"0\" "
                            + "/>"
            );
        }//end for;

        // Written in UTF-8, flushed and closed before the rename, under the shared lock.
        synchronized (lock) {
            File file = new File(path);
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    file.delete();
                }
                file.createNewFile();
                OutputStreamWriter o = new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8");
                BufferedWriter writer = new BufferedWriter(o);
                writer.write(sb.toString());
                writer.flush();
                writer.close();
                new File(path).renameTo(new File(target_name));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock.notifyAll();
        }//end synchronized
    }//end rewriteAppList;

    /***
     * 更新app_list下载信息
     ***/
    public void updateAppListStatus(String gameId, int dstatus, String value) {
        // Only the uid 0 file in the non-cache folder is updated.
        final String configPath = getBaseDir() + "game_res/3rd/config/"
                + "app_list.config";
        final String tmpPath = getBaseDir() + "game_res/3rd/config/"
                + "app_list" + ".config.tmp";

        String content = readFileContent(configPath);
        if (content == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(content);

        // The entry is the first 'gid="…"' match anywhere in the text.
        int offset = sb.indexOf("gid=\"" + gameId + "\"");
        int gcidOffset = -1;
        // An entry whose first gcid after the match reads "0" is left untouched for every status,
        // and nothing is written.
        if (offset >= 0 &&
                (gcidOffset = sb.indexOf("gcid=", offset)) >= 0
                ) {
            String gcid = sb.substring(sb.indexOf("\"", gcidOffset) + 1, sb.indexOf("\"", sb.indexOf("\"", gcidOffset) + 1));
            if (gcid.equals(String.valueOf(0))) {
                return;
            }
        }
        if (offset >= 0) {//replace
            // Status 1 sets savepath. Status 5 sets tm and forces gtype to 2 unless it is 2 or 4.
            // Status 3 sets ppath to an image path. Other statuses change only dstatus below.
            switch (dstatus) {
                case 1: {
                    if (value != null) {
                        int start = sb.indexOf("savepath", offset);
                        if (start >= 0) {
                            //理论上 savepath 就是排在这段消息内 一般情况下有多个gid段 下面的代码可能出错 增加判断
                            int tmp = sb.indexOf("gid=", offset + 4);
                            if (start < tmp || tmp == -1) {
                                start = sb.indexOf("\"", start) + 1;
                                sb.delete(start, sb.indexOf("\"", start));
                                sb.insert(start, value);
                            } else {
                                int offset2 = sb.indexOf("/>", offset);
                                sb.insert(offset2, " " + "savepath=\"" + value + "\" ");
                            }
                        } else {
                            int offset2 = sb.indexOf("/>", offset);
                            sb.insert(offset2, " " + "savepath=\"" + value + "\" ");
                        }
                    }
                    break;
                }
                case 5: {
                    //update appProvider (tm);
                    if (value != null) {
                        // When tm exists, its quoted value is cleared if not empty and the new
                        // value is put in its place. Otherwise the attribute is added before "/>".
                        int index2 = sb.indexOf("tm=\"", offset);
                        if (index2 >= 0) {
                            index2 = sb.indexOf("\"", index2) + 1;
                            int index4 = sb.indexOf("\"", index2);
                            if (index2 != index4) {
                                sb.delete(index2, index4);
                            }
                            sb.insert(index2, value);
                        } else {
                            int index3 = sb.indexOf("/>", offset);
                            sb.insert(index3, " tm=\"" + value + "\" ");
                        }
                    }
                    //update the game type;
                    int index2 = sb.indexOf("gtype", offset);
                    if (index2 >= 0) {
                        index2 = sb.indexOf("\"", index2) + 1;
                        int index4 = sb.indexOf("\"", index2);
                        String value2 = sb.substring(index2, index4);
                        boolean exec = !String.valueOf(2).equals(value2)
                                && !String.valueOf(4).equals(value2);
                        if (exec) {
                            sb.replace(index2, index4, String.valueOf(2));
                        }
                    }

                    break;
                }//end installed;
                case 3: {
                    if (value != null) {
                        // The value is an image file path. A file that BitmapFactory cannot decode
                        // is deleted, and the method returns before dstatus or the file is
                        // touched.
                        if (BitmapFactory.decodeFile(value) == null) {
                            new File(value).delete();
                            return;
                        } else {
                            int start2 = sb.indexOf("ppath=", offset);
                            if (start2 >= 0) {
                                int start3 = sb.indexOf("\"", start2) + 1;
                                sb.delete(start3, sb.indexOf("\"", start3));
                                sb.insert(start3, value);
                            }
                        }
                    }
                }

            }//end switch;

            // The next "gid=" bounds this element, so a dstatus from a later element is not taken
            // for this one.
            int nextGid = sb.indexOf("gid=", offset + ("gid=\"" + gameId + "\"").length());
            int start = sb.indexOf("dstatus=", offset);
            String status = String.valueOf(dstatus);
            //本节点内没有dstatus时插在/>前
            if (start >= 0 && (start < nextGid || nextGid == -1)) {
                // start+9 is the first character after 'dstatus="' (8 characters plus the quote).
                // Exactly one character is replaced, which matches one-digit status values:
                // dstatus="5" with status 1 becomes "1".
                int start2 = start + 9;
                int end2 = start + 10;
                String current = sb.substring(start2, end2);
                // A status 3 with a value keeps the stored dstatus unless it is 0. A non-digit
                // character there makes parseInt throw out of this method.
                if (value == null || dstatus != 3 || Integer.parseInt(current) == 0) {
                    sb.delete(start2, end2);
                    sb.insert(start2, status);
                }
            } else {
                // With no dstatus in this element, the attribute is inserted before its "/>".
                sb.insert(sb.indexOf("/>", offset), " dstatus=\"" + status + "\" ");
            }

            // Written in UTF-8 through the tmp file, under the shared lock.
            content = sb.toString();
            synchronized (lock) {
                File file = new File(tmpPath);
                try {
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        file.delete();
                    }
                    file.createNewFile();
                    OutputStreamWriter o = new OutputStreamWriter(
                            new FileOutputStream(file), "UTF-8");
                    BufferedWriter writer = new BufferedWriter(o);
                    writer.write(content);
                    writer.close();
                    new File(tmpPath).renameTo(new File(configPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lock.notifyAll();
            }//end synchronized
        }//end offset;
    }//end updateAppListStatus;

    public synchronized StringBuilder editAppListFileDetail(String gameId, String packageName, Map<String, String> data, String filePath) {
        // The method is synchronized on the instance, separately from lock. Any null argument or a
        // missing file gives null and no write.
        if (gameId == null || packageName == null || data == null || filePath == null ||
                !new File(filePath).exists()) {
            return null;
        }

        // Looks first for the element by gid, written as the first attribute of "<glist".
        final String gid = "<glist gid=\"" + gameId + "\"";
        String content = readFileContent(filePath);
        int index = -1;
        index = content.indexOf(gid);
        if (index < 0) {
            // Without a gid match, the element holding the glib value is located instead, and a
            // missing glib gives null.
            int glibIndex = content.indexOf("glib=\"" + packageName + "\"");
            if (glibIndex < 0) {
                return null;
            }
            int index3 = content.indexOf("/>", glibIndex);
            //定位到该glib所在glist节点的起始位置
            index = 0;
            // The loop stops at the first position whose next "/>" is index3. When that already
            // holds at 0, index stays 0, so the key searches below start from the top of the text.
            while (index >= 0 && index < content.length()) {
                if (content.indexOf("/>", index) == index3) {
                    break;
                } else {
                    index++;
                    index = content.indexOf("<glist", index);
                }
            }
        } else {
            content.indexOf("/>", index);
        }

        Set<String> keys = data.keySet();
        StringBuilder sb = new StringBuilder(content);

        // For each key, the first 'key=' at or after index has its quoted value replaced. Example:
        // {"gtype":"2"} turns gtype="4" into gtype="2". Keys that are not found are skipped.
        for (String key : keys) {
            int keyIndex = sb.indexOf(key + "=", index);
            if (keyIndex < 0) {
                continue;
            }
            int valueIndex = sb.indexOf("\"", keyIndex) + 1;
            sb.delete(valueIndex, sb.indexOf("\"", valueIndex));
            sb.insert(valueIndex, data.get(key));

            // A dstatus of "1" marks the package as installed; any other value leaves an existing
            // mark in place.
            if (key != null && key.equals("dstatus")) {
                String status = data.get(key);
                if (status != null && status.equals(String.valueOf(1))) {
                    installedMarks.put(packageName, true);
                }
            }
        }
        // The file is written before returning, so a read right after this call sees the edit.
        writeFile(filePath, sb.toString());
        // Returns the edited text, which has already been saved to filePath.
        return sb;
    }


    /***
     * 更新app_list文件中指定节点($gameId)的信息
     ***/
    public void editDetailAt(String gameId, String packageName, Map<String, String> data, int uid, boolean forCacheDir) {
        // The file is chosen by uid and folder, as getConfigPath builds it.
        final String filePath = getConfigPath(uid, forCacheDir);
        editAppListFileDetail(gameId, packageName, data, filePath);
    }

    /***
     * 验证指定的类型的项是否存在。
     * gameType的可选项为：
     * 1. 2-自有
     * 2. 4-第三方
     ***/
    public boolean existsWithStatus(String packageName, int gameType, int cid) {
        // Checks the uid 0 list in the non-cache folder.
        return existsInAppList(packageName, gameType, cid, 0, false);
    }

    /**
     * Checks the given uid's list in the non-cache folder.
     */
    public boolean existsForUid(String packageName, int gameType, int cid, int uid) {
        return existsInAppList(packageName, gameType, cid, uid, false);
    }

    /**
     * Parses the full list, not the home page subset. A negative gameType or cid matches any
     * value. sortOrder always equals uid here, because parseAppList sets it so. Example: ("p", -1,
     * 0, 2, false) is true when "app_list2.config" holds p with gcid "0".
     */
    public boolean existsInAppList(String packageName, int gameType, int cid, int uid, boolean forCacheApks) {
        boolean exists = false;
        List<GameDetailWithIcon> appList = parseAppList(false, uid, forCacheApks);
        for (GameDetailWithIcon dtd : appList) {
            if (dtd.gameLib.equals(packageName)
                    && (gameType < 0 || dtd.gameType == gameType)
                    && (cid < 0 || dtd.cid == cid)
                    && dtd.sortOrder == uid
                    ) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    /***
     * 异步写文件。
     ***/
    private void writeFile(String dstPath, String content) {
        synchronized (lock) {
            File file1 = new File(dstPath);
            File file = new File(dstPath + ".tmp");
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    file.delete();
                }

                OutputStreamWriter o = new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8");
                BufferedWriter writer = new BufferedWriter(o);
                writer.write(content);
                writer.close();
                file.renameTo(file1);
            } catch (Exception e) {
                e.printStackTrace();
            }//end try;
            lock.notifyAll();
        }//end synchronized;
    }

    /**
     * Always queues with uid 0; the write happens later on the worker thread, in queue order.
     */
    public void writeFileAsync(String dstPath, String content) {
        sendWriteMessage(dstPath, content, 0);
    }//end writeFileAsync; 

    /**
     * Queues message code 1, which AppListHandler turns into writeFile. The uid is stored as a
     * short, so values beyond its range wrap. Null or empty content is dropped on the worker
     * thread.
     */
    public void sendWriteMessage(String dstPath, String content, int uid) {

        Message msg = handler.obtainMessage(1);
        Bundle data = msg.getData();
        data.putString("dstPath", dstPath);
        data.putString("content", content);
        data.putShort("uid", (short) uid);

        handler.sendMessage(msg);
    }

    /****
     * Retrieves all of the app information of the default list.
     * If nothing retrieved, it returns a empty list instead of being null.
     ***/
    public List<GameDetailWithIcon> getAllAppInfos(boolean forCacheDir) {
        // The flag is passed on as forHomePage, so true returns only the home page subset, and the
        // file read is always the uid 0 one in the non-cache folder.
        return getAppInfosAt(forCacheDir, 0);
    }

    /***
     * Retrieves all of the app information
     * stored in the list file of the given uid.
     * 列表文件的取法是：
     * 1. uid为0时为app_list.config
     * 2. 否则为app_list加uid的文件。
     ***/
    public List<GameDetailWithIcon> getAppInfosAt(boolean forHomePage, int uid) {
        // Always reads from the non-cache folder; the flag only selects the home page filter.
        return parseAppList(forHomePage, uid, false);
    }

    /***
     * 解析指定uid的app_list文件，返回其中的glist项。
     * forHomePage为true时只返回符合条件的项。
     ***/
    public List<GameDetailWithIcon> parseAppList(boolean forHomePage, int uid, boolean forCacheDir) {

        // The result is never null; every failure path returns this list, empty or partly filled.
        List<GameDetailWithIcon> appList = new ArrayList<GameDetailWithIcon>();

        final String fileName = this.getAppListFileName(uid);
        String content = readFileContent(getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + fileName);

        // A missing or empty file gives an empty list without touching the package manager.
        if (content == null || content.length() == 0) {
            return appList;
        }
        final PackageManager packageManager = context.getPackageManager();

        ByteArrayInputStream in = null;

        try {
            if (!content.trim().equals("")) {
                // Escapes every "&" only when the content has no "&amp;" yet. Content that mixes
                // raw and escaped ampersands is left unchanged.
                if (!content.contains("&amp;")) {
                    content = content.replaceAll("&", "&amp;");
                }
                in = new ByteArrayInputStream(content.getBytes());
            } else {
                return appList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return appList;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "UTF-8");
            // The numeric cases follow the XmlPullParser constants: 1 is END_DOCUMENT, 2 is
            // START_TAG and 3 is END_TAG.
            int eventType = parser.getEventType();
            while (true) {

                switch (eventType) {
                    // The end of the document closes the stream and returns everything collected.
                    case 1:
                        in.close();

                        in = null;

                        return appList;

                    case 2:
                        String element = parser.getName();
                        // Only glist elements are read, and a missing attribute comes back as
                        // null. A glist without gname makes replaceAll throw, and the outer catch
                        // then stops parsing and returns the entries gathered so far.
                        if (element.equalsIgnoreCase("glist")) {
                            String gameId = parser.getAttributeValue(null,
                                    "gid");
                            String gameVer = parser.getAttributeValue(null,
                                    "gver");
                            String level = parser.getAttributeValue(null,
                                    "glvl");

                            String gameName = parser.getAttributeValue(null,
                                    "gname").replaceAll("&amp;", "&");
                            String packageName = parser.getAttributeValue(null,
                                    "glib");
                            String zip = parser.getAttributeValue(null,
                                    "savepath");
                            String pics = parser.getAttributeValue(null,
                                    "ppath");
                            String gameType = parser.getAttributeValue(null,
                                    "gtype");
                            String patch = parser.getAttributeValue(null,
                                    "patch");
                            String gameSize = parser.getAttributeValue(null,
                                    "gsize");
                            String oldMd5 = parser.getAttributeValue(null,
                                    "omd5");
                            String deltaMd5 = parser.getAttributeValue(null,
                                    "dmd5");
                            String dstatus = parser.getAttributeValue(null,
                                    "dstatus");
                            String flag = parser.getAttributeValue(null,
                                    "flag");
                            String gameTime = parser.getAttributeValue(null,
                                    "gtime");
                            String sid = parser.getAttributeValue(null,
                                    "gsid");
                            String forceUpdate = parser.getAttributeValue(null,
                                    "gfup");
                            String versionName = parser.getAttributeValue(null,
                                    "gvername");
                            String category = parser.getAttributeValue(null,
                                    "gcate");
                            String appProvider = parser.getAttributeValue(null,
                                    "tm");
                            String cid = parser.getAttributeValue(null,
                                    "gcid");
                            String rank = parser.getAttributeValue(null,
                                    "gprc");
                            String iconUrl = parser.getAttributeValue(null,
                                    "adt");
                            String packageName2 = parser.getAttributeValue(null,
                                    "adp");
                            String appSize = parser.getAttributeValue(null,
                                    "getime");
                            String netType = parser.getAttributeValue(null,
                                    "promsg");
                            String packageCode = parser.getAttributeValue(null,
                                    "proic");


                            // Elements with a null or empty gid are skipped.
                            if (gameId != null) {
                                if (gameId.length() > 0) {
                                    try {
                                        if (forHomePage) {
                                            // && binds tighter than ||, so an entry passes when
                                            // (dstatus 5 and gtype 2 or 4), or when (gcid is
                                            // present and not "0", savepath is not empty and gid
                                            // is a number of at least 100000). Example: dstatus 3,
                                            // gtype 2, gcid "12", savepath "/x.apk" and gid
                                            // "123456" pass through the second branch.
                                            if (dstatus != null && dstatus.equals(String.valueOf(5))
                                                    && gameType != null
                                                    && (gameType.equals(String.valueOf(2))
                                                    || gameType.equals(String.valueOf(4)))
                                                    || (cid != null && !String.valueOf(0).equals(cid)
                                                    && zip != null && zip.length() > 0
                                                    && Integer.parseInt(gameId) >= 100000)) {
                                                GameDetailWithIcon dtd = new GameDetailWithIcon(gameId, gameVer,
                                                        level, gameName, packageName, 0, 0, 0, 0);
                                                dtd.savePath = zip;
                                                if (dstatus != null && dstatus.length() > 0) {
                                                    dtd.sizeLevel = Integer.parseInt(dstatus);
                                                }
                                                dtd.icon = pics;
                                                dtd.appProvider = appProvider;
                                                if (gameType != null && gameType.length() > 0) {
                                                    dtd.gameType = Integer.parseInt(gameType);
                                                }
                                                if (flag != null && flag.length() > 0) {
                                                    dtd.flag = Integer.parseInt(flag);
                                                }
                                                // gcid, gprc and gtime must parse as integers. A
                                                // missing or non-numeric one throws, and the inner
                                                // catch drops only this entry.
                                                dtd.cid = Integer.parseInt(cid);
                                                dtd.rank = Integer.parseInt(rank);
                                                dtd.gameTime = Integer.parseInt(gameTime);
                                                dtd.iconUrl = iconUrl;
                                                dtd.packageName = appSize;
                                                // sortOrder and hidden record which uid and which
                                                // folder the entry came from, so it can later be
                                                // written back to the right file.
                                                dtd.sortOrder = uid;
                                                dtd.hidden = forCacheDir;
                                                appList.add(dtd);
                                            }
                                        } else {
                                            // Without the home page filter every glist with a gid
                                            // is kept, with the same field parsing and the same
                                            // per-entry failure handling.
                                            GameDetailWithIcon dtd = new GameDetailWithIcon(gameId, gameVer,
                                                    level, gameName, packageName, 0, 0, 0, 0);
                                            dtd.savePath = zip;
                                            if (dstatus != null && dstatus.length() > 0) {
                                                dtd.sizeLevel = Integer.parseInt(dstatus);
                                            }
                                            dtd.icon = pics;
                                            dtd.appProvider = appProvider;
                                            if (gameType != null && gameType.length() > 0) {
                                                dtd.gameType = Integer.parseInt(gameType);
                                            }
                                            if (flag != null && flag.length() > 0) {
                                                dtd.flag = Integer.parseInt(flag);
                                            }
                                            dtd.cid = Integer.parseInt(cid);
                                            dtd.rank = Integer.parseInt(rank);
                                            dtd.gameTime = Integer.parseInt(gameTime);
                                            dtd.iconUrl = iconUrl;
                                            dtd.packageName = appSize;
                                            dtd.sortOrder = uid;
                                            dtd.hidden = forCacheDir;
                                            appList.add(dtd);
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                        break;
                    case 3:
                        break;
                }//end - switch;

                // Advances to the next parser event; any parse error leaves the loop through the
                // catches below.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are printed, and the entries collected before the error are returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appList;
    }//end parseAppList;

    public String readFileContent(String path) {

        // The read holds the shared lock, so it never runs while another thread's write-and-rename
        // is in progress.
        synchronized (lock) {
            String content = "";
            File file = new File(path);
            if (file.exists()) {
                try {
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    String mimeTypeLine = null;
                    // Lines are joined without separators: a file with "<a>" and "<b/>" on two
                    // lines gives "<a><b/>". This is harmless between tags but removes line breaks
                    // inside attribute values.
                    while ((mimeTypeLine = br.readLine()) != null) {
                        content = content + mimeTypeLine;
                    }
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A missing, empty or unreadable file gives null, which callers treat as "no list". A
            // failed read returns whatever text was read before the error.
            if (content.length() == 0) {
                content = null;
            }

            lock.notifyAll();

            return content;
        }
    }

    /**
     * A uid of 0 or below gives "app_list.config", and 3 gives "app_list3.config".
     */
    public String getAppListFileName(int uid) {
        String defName = "app_list";
        if (uid > 0) {
            defName += uid;
        }

        defName += ".config";

        return defName;
    }

    /**
     * The uid 0 list in the non-cache folder.
     */
    public String getDefaultConfigPath() {
        return getConfigPath(0, false);
    }

    /**
     * 返回app_list的配置绝对路径
     */
    public String getConfigPathAt(int uid) {
        return getConfigPath(uid, false);
    }

    /**
     * Base folder plus "game_res/3rd/config/" plus the uid's file name.
     */
    public String getConfigPath(int uid, boolean forCacheDir) {
        return getBaseDirPath(forCacheDir) + "game_res/3rd/config/" + getAppListFileName(uid);
    }

    public String getBaseDir() {
        return getBaseDirPath(false);
    }

    /**
     * For the cache folder it returns external "/.dygameres.apps/" when storage is mounted, or
     * null otherwise. For the normal folder dest stays null, so the path is always under the files
     * directory's parent.
     */
    public String getStorageDir(Context context, boolean forCacheDir) {
        String dest = null;
        if (forCacheDir) {
            boolean hasMounted = ProcessHelper.getInstance().isStorageMounted();
            if (hasMounted) dest = Environment.getExternalStorageDirectory().toString() + "/.dygameres.apps/";
        }

        if (forCacheDir) {
            return dest;
        }

        return (dest != null) ? dest : ActivityGuard2.getFilesDirParent(context) + "/.dygameres.apps/";
    }

    /**
     * With forCacheDir, the path is external "/.dygameres.apps/" when storage is mounted. It
     * switches to external "/.<package>/" when the hidden data path is set, exists and holds at
     * least one file. It is null when storage is not mounted, and callers then concatenate a path
     * starting with "null".
     */
    public String getBaseDirPath(boolean forCacheDir) {
        String dest = null;
        String pkg = context.getPackageName();

        if (forCacheDir) {
            boolean hasStorageMounted = ProcessHelper.getInstance().isStorageMounted();
            if (hasStorageMounted) dest = Environment.getExternalStorageDirectory().toString() + "/.dygameres.apps/";
        }

        if (forCacheDir) {
            String coldPath = GamePluginUtils.getHiddenDataPath(context);
            if (!TextUtils.isEmpty(coldPath)) {
                File file = new File(coldPath);
                if (!file.exists()
                        || file.listFiles() == null
                        || file.listFiles().length <= 0) {
                } else {
                    boolean hasStorageMounted = ProcessHelper.getInstance().isStorageMounted();
                    if (hasStorageMounted)
                        dest = Environment.getExternalStorageDirectory().toString() + "/." + context.getPackageName() + "/";
                }
            }

            return dest;
        }

        // The non-cache folder is always "/.dygameres.apps/" under the files directory's parent.
        return (dest != null) ? dest : ActivityGuard2.getFilesDirParent(context) + "/.dygameres.apps/";


    }

    public String getHostFolderName() {
        // With the flag cleared, the host folder is the app's package name, or "" if that lookup
        // fails. By default it is "dygameres.apps", the same name the base paths use.
        if (!useDefaultHostName) {
            try {
                return context.getPackageName();
            } catch (Exception e) {
                return "";
            }
        }

        return "dygameres.apps";
    }

    public String getUpgradeListFile() {
        // The upgrade list always lives in the non-cache folder.
        return getBaseDir() + "game_res/3rd/config/upgrade_list.config";
    }

    /**
     * Runs on the worker thread and uses the outer instance's lock, paths and helpers. Code 1
     * writes a file, and code 2 adds the GameDetail in obj, with arg1 == 1 selecting the cache
     * folder.
     */
    class AppListHandler extends Handler {
        public AppListHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Bundle data = msg.getData();

                    String dstPath = data.getString("dstPath");
                    String content = data.getString("content");
                    short uid = data.getShort("uid");

                    // Null or empty content is dropped, so a queued write never empties an
                    // existing list.
                    if (content == null || content.length() == 0) {
                        return;
                    }

                    writeFile(dstPath, content);
                    break;
                }//end case 1;
                case 2:
                    GameDetail obj = (GameDetail) msg.obj;
                    // The target file comes from the entry's sortOrder, as in addToAppListFile.
                    final String fileName = getAppListFileName(obj.sortOrder);
                    boolean forCacheApk = msg.arg1 == 1;
                    final String configPath = getBaseDirPath(forCacheApk) +
                            "game_res/3rd/config/" + fileName;
                    final String tmpPath = getBaseDirPath(forCacheApk) +
                            "game_res/3rd/config/" + fileName + ".tmp";

                    String content = readFileContent(configPath);
                    //No file exits, use default blank content.
                    boolean noFile = content == null;
                    if (content == null) {
                        content = "<?xml version=\"1.0\" encoding=\"utf-8\"?><"
                                + "listpack ver=\"1.0\"></listpack>";
                    }

                    // Same duplicate check and handleDuplicate call as addToAppListFile.
                    StringBuilder sb = new StringBuilder(content);
                    String gid = obj.gameId;
                    if (sb.indexOf("gid=\"" + gid + "\"") >= 0
                            || sb.indexOf("glib=\"" + obj.gameLib + "\"") >= 0) {
                        //已存在时由handleDuplicate决定是否继续
                        if (!handleDuplicate(obj)) {
                            return;
                        }
                    }

                    //找不到插入位置时插在开头
                    int index = 0;
                    if (!noFile) {
                        if (sb.lastIndexOf("/>") >= 0) {
                            index = sb.lastIndexOf("/>") + 2;
                        } else {
                            int closeIndex = sb.lastIndexOf("</");
                            if (closeIndex >= 0) {
                                index = closeIndex;
                            }
                        }
                    } else {
                        int closeIndex = sb.lastIndexOf("</listpack>");
                        if (closeIndex >= 0) {
                            index = closeIndex;
                        }
                    }
                    //判断glib是否相同
                    int glibIndex = sb.indexOf("glib=\"" + obj.gameLib + "\"");
                    // Same gtype and dstatus test as addToAppListFile: an element with the same
                    // type whose dstatus is not "7" stops the add.
                    if (glibIndex >= 0) {
                        int gTypeIndex = sb.indexOf("gtype=\"" + obj.gameType + "\"", glibIndex);
                        int dstatusIndex = sb.indexOf("dstatus=", glibIndex);
                        dstatusIndex = sb.indexOf("\"", dstatusIndex) + 1;
                        String dstatus = sb.substring(dstatusIndex, sb.indexOf("\"", dstatusIndex));
                        int slashIndex = sb.indexOf("/>", glibIndex);
                        boolean bool = (gTypeIndex >= 0 && gTypeIndex < slashIndex)
                                && !String.valueOf(7).equals(dstatus);
                        if (bool) {
                            return;
                        }
                    }

                    sb.insert(index,
                            "<glist gid=\"" + obj.gameId + "\" "
                                    + "gver=\"" + obj.version + "\" "
                                    + "glvl=\"" + obj.level + "\" "
                                    + "gfup=\"" + obj.forceUpdate + "\" "
                                    + "gname=\"" + (!obj.gameName.contains("&amp;") ? obj.gameName.replaceAll("&", "&amp;") : obj.gameName) + "\" "
                                    + "glib=\"" + obj.gameLib + "\" "
                                    + "gsize=\"" + obj.size + "\" "
                                    + "ppath=\"" + obj.icon + "\" "
                                    + "gtype=\"" + obj.gameType + "\" "
                                    + "gtime=\"" + obj.gameTime + "\" "
                                    + "gcid=\"" + obj.cid + "\" "
                                    + "gnet=\"" + obj.netType + "\" "
                                    + "gsid=\"" + obj.sid + "\" "

                                    + "patch=\"" + "0" + "\" "
                                    + "omd5=\"" + obj.oldMd5 + "\" "
                                    + "nmd5=\"" + obj.newMd5 + "\" "
                                    + "dmd5=\"" + obj.deltaMd5 + "\" "
                                    + "flag=\"" + obj.flag + "\" "

                                    + "notifytitle=\"" + obj.notifyTitle + "\" "
                                    + "notifymsg=\"" + obj.notifyMsg + "\" "
                                    + "dstatus=\"" + obj.sizeLevel + "\" "
                                    + (obj.appProvider != null ?
                                    "tm=\"" + obj.appProvider + "\" " : "")
                                    + "savepath=\"" + obj.savePath + "\" " +
                                    "gprc=\"0\" "
                                    + "/>"
                    );

                    synchronized (lock) {
                        // Holding the lock, the thread polls every 20 ms until no file exists at
                        // tmpPath. Other writers in this class block on the lock meanwhile.
                        while (new File(tmpPath).exists()) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Writes to a second-level tmp name, for example
                        // "app_list.config.tmp.tmp", and then renames it over the config.
                        File file = new File(tmpPath + ".tmp");
                        try {
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                            } else {
                                file.delete();
                            }
                            file.createNewFile();
                            OutputStreamWriter o = new OutputStreamWriter(
                                    new FileOutputStream(file), "UTF-8");
                            BufferedWriter writer = new BufferedWriter(o);
                            writer.write(sb.toString());
                            writer.close();
                            new File(tmpPath + ".tmp").renameTo(new File(configPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lock.notifyAll();
                    }
                    break;

            }
        }
    }


}
