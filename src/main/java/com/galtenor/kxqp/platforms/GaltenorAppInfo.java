/*
 * Holds the mutable state of one listed app or game: package name, display name, icon, file paths,
 * flag text, game type and id, sort key, download status and progress, play time and owning uid,
 * plus a group of public advert-related strings and counters. Callers build it with one of three
 * value constructors or the copy constructor, then adjust it through setters; the Context
 * arguments are not stored. asKey joins package name and uid into a lookup key, and isShortcut
 * tests bit 0x100 of the digits in flag. The static strings are public preference key names.
 */
package com.galtenor.kxqp.platforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class GaltenorAppInfo {
    private static final String TAG = "GaltenorAppInfo";
    public final static String APP_COUNT = "pref_key_app_count";
    public final static String APP_SHORTCUT_CHANGED = "pref_key_shortcut_changed";
    public final static String APP_SHORTCUT_COUNT = "pref_key_app_shortcut_count";
    public final static String APP_SHORTCUT_INSTALLED = "pref_key_shortcut_installed";
    public final static String APP_SHORTCUT_GAME_LIST_PRIORITY = "pref_key_shortcut_game_list_priority";
    public final static String APP_SHORTCUT_GAME_NEVER_REMIND = "pref_key_shortcut_games_never_remind";

    private String appPackageName;
    private String appName;
    /**
     * Drawable shown for the app; the constructors and setIcon(Bitmap) wrap a Bitmap in a
     * BitmapDrawable, while setIcon(Drawable) stores the given object as is.
     */
    private Drawable appIcon;
    private String iconPath;

    private String path;
    private String gameType;
    /**
     * Raw flag text; isShortcut keeps only its digits and tests bit 0x100, and treats a null flag
     * as a shortcut.
     */
    private String flag;
    private String gameId;
    private boolean isNew;
    private int size;
    private int appStatus;
    /**
     * Download progress, exposed as getDownloadProgress and setAppProgress rather than under the
     * field's own name.
     */
    private int appProress;
    private int playTime;
    private long sortId;
    private boolean forceUpdate;
    /**
     * The public fields from here on can be written directly as well as through their setters,
     * where one exists.
     */
    public int appType;
    public int cid;
    public String adt;
    public String adp;
    public boolean rename;
    public String getime;
    public String promsg;
    public String proic;
    public int advIconIndex;
    private boolean isPreToList;
    /**
     * Owning user id; together with the package name it forms the asKey value.
     */
    private int uid;
    public int count;
    private boolean isAnima;
    private boolean arm64;

    public GaltenorAppInfo(Context context) {
    }

    /**
     * A null bitmap leaves the current icon in place, unlike setIcon(Drawable), which stores null
     * as given.
     */
    public void setIcon(Bitmap icon) {
        if (icon != null){
            this.appIcon = new BitmapDrawable(icon);
        }
    }

    /**
     * Sets identity, paths, flag, type, id and sort key; every other field keeps its Java default
     * (0, false or null) until a setter runs. A null icon leaves appIcon null.
     */
    public GaltenorAppInfo(Context context, String appPackageName, String appName, Bitmap icon,
                              String iconPath, String path, String flag, String type, String gameId,
                              long sortId) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        if (icon != null){
            this.appIcon = new BitmapDrawable(icon);
        }
        this.iconPath = iconPath;
        this.path = path;
        this.flag = flag;
        this.gameType = type;
        this.gameId = gameId;
        this.sortId = sortId;
    }

    public void setIcon(Drawable icon) {
        this.appIcon = icon;
    }

    /**
     * Does what the ten-argument constructor does, then also stores the five advert strings; adt
     * comes before adp in the parameter list, and proico is stored in proic.
     */
    public GaltenorAppInfo(Context context, String appPackageName, String appName, Bitmap icon,
                              String iconPath, String path, String flag, String type, String gameId,
                              long sortId, String adt, String adp, String getime, String promsg, String proico) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        if (icon != null){
            this.appIcon = new BitmapDrawable(icon);
        }
        this.iconPath = iconPath;
        this.path = path;
        this.flag = flag;
        this.gameType = type;
        this.gameId = gameId;
        this.sortId = sortId;

        this.adp = adp;
        this.adt = adt;
        this.getime = getime;
        this.promsg = promsg;
        this.proic = proico;
    }

    /**
     * 拷贝构造函数
     */
    public GaltenorAppInfo(GaltenorAppInfo info) {
        // Copies through the source's getters and public fields; the icon Drawable is shared by
        // reference, so both objects hold the same drawable. size, isNew, forceUpdate, arm64,
        // isAnima, rename, count and advIconIndex are not copied and start at their defaults.
        this.appPackageName = info.getAppPackageName();
        this.appName = info.getAppName();
        this.appIcon = info.getAppIcon();
        this.iconPath = info.getAppIconPath();
        this.path = info.getPath();
        this.flag = info.getFlag();
        this.gameType = info.getGameType();
        this.gameId = info.getGameId();
        this.playTime = info.getPlayTime();
        this.sortId = info.getSortId();
        this.playTime = info.getPlayTime();

        // Download status and progress carry over, so the copy shows the same download state.
        this.appStatus = info.getDownloadStatus();
        this.appProress = info.getDownloadProgress();
        this.appType = info.appType;
        this.cid = info.cid;
        this.adp = info.adp;
        this.adt = info.adt;
        this.getime = info.getime;
        this.promsg = info.promsg;
        this.proic = info.proic;
        this.isPreToList = info.isPreToList;
        this.uid = info.uid;
    }

    /**
     * Key is package + "_" + uid, e.g. package com.a.b under uid 2 gives "com.a.b_2"; a null
     * package puts the text "null" in front.
     */
    public String asKey() {
        return appPackageName + "_" + uid;
    }

    public String getAdp() {
        return adp;
    }

    public String getAdt() {
        return adt;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppIconPath() {
        return iconPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getAppSize() {
        return size;
    }

    public int getCid() {
        return cid;
    }

    public int getDownloadProgress() {
        return appProress;
    }

    public int getDownloadStatus() {
        return appStatus;
    }

    public String getFlag() {
        return flag;
    }

    public boolean getForceUpdate(){
        return forceUpdate;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGetime() {
        return getime;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getPath() {
        return path;
    }

    public int getPlayTime() {
        return playTime;
    }

    public String getProic() {
        return proic;
    }

    public String getPromsg() {
        return promsg;
    }

    public long getSortId() {
        return sortId;
    }

    public int getUid() {
        return uid;
    }

    public boolean isAnima() {
        return isAnima;
    }

    public boolean isArm64() {
        return arm64;
    }

    public boolean isNewApp() {
        return isNew;
    }

    public boolean isPreToList() {
        return isPreToList;
    }

    /**
     * 判断app是否是快捷游戏。如果没有flag 默认都是；
     * 否则取flag中的数字，检查 0x100 位
     */
    public boolean isShortcut() {
        // Worked cases: a null flag gives true; an empty flag gives false because the digit test
        // is skipped; "v258" keeps "258", which is 0x102 with the 0x100 bit set, so true; "12"
        // gives false.
        boolean isShortcut = flag == null;
        if (!isShortcut && flag.length() > 0) {
            // All digits are joined before parsing, so "1a2" reads as 12; a non-empty flag with no
            // digits, or with more digits than an int holds, makes parseInt throw
            // NumberFormatException.
            boolean result = (Integer.parseInt(flag.replaceAll("[^0-9]", ""))
                    & 0x100) != 0;
            isShortcut = result;
        }
        return isShortcut;
    }

    public void setAdp(String adp) {
        this.adp = adp;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Writes the progress field that getDownloadProgress reads back.
     */
    public void setAppProgress(int appProgress) {
        appProress = appProgress;
    }

    public void setAppSize(int size) {
        this.size = size;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setArm64(boolean arm64) {
        this.arm64 = arm64;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setForceUpdate(boolean forceUpdate){
        this.forceUpdate = forceUpdate;
    }

    public void setGetime(String getime) {
        this.getime = getime;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIsAnima(boolean anima) {
        isAnima = anima;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setPreToList(boolean preToList) {
        isPreToList = preToList;
    }

    public void setProic(String proic) {
        this.proic = proic;
    }

    public void setPromsg(String promsg) {
        this.promsg = promsg;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field, public ones included; appIcon prints through the Drawable's own
        // toString.
        return "GaltenorAppInfo{" +
                "gameId='" + gameId + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon=" + appIcon +
                ", iconPath='" + iconPath + '\'' +
                ", path='" + path + '\'' +
                ", flag='" + flag + '\'' +
                ", gameType='" + gameType + '\'' +
                ", isNew=" + isNew +
                ", size=" + size +
                ", appStatus=" + appStatus +
                ", appProress=" + appProress +
                ", playTime=" + playTime +
                ", sortId=" + sortId +
                ", forceUpdate=" + forceUpdate +
                ", appType=" + appType +
                ", cid=" + cid +
                ", adt='" + adt + '\'' +
                ", adp='" + adp + '\'' +
                ", rename=" + rename +
                ", getime='" + getime + '\'' +
                ", promsg='" + promsg + '\'' +
                ", proic='" + proic + '\'' +
                ", advIconIndex=" + advIconIndex +
                ", isPreToList=" + isPreToList +
                ", uid=" + uid +
                ", count=" + count +
                ", isAnima=" + isAnima +
                ", arm64=" + arm64 +
                '}';
    }
}
