/*
 * Holds one app entry shown in a grid: package, name, icon, paths, status, progress, sort order
 * and a set of public display fields. An entry is built in one of three ways: from a Context
 * alone, which leaves every field at its default; from explicit values with an optional Bitmap
 * icon; or by copying another entry. getUniqueKey joins package name and uid, so the same package
 * under two uids yields two distinct keys. All state lives in plain mutable fields with no
 * synchronization.
 */
package appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppInfo {
    private Drawable appIcon;
    private String appName;
    private String iconPath;
    private String appPackageName;
    private String gameId;
    private String path;
    private String flag;
    private String gameType;
    private boolean isNew;
    private int size;
    private int appStatus;
    private int appProgress;
    private int playTime;
    private long sortId;
    private boolean forceUpdate;
    private boolean arm64;
    private boolean isAnima;
    public int appType;
    public int cid;
    public String adt;
    public String adp;
    public String getime;
    public String promsg;
    public String proic;
    public boolean rename;
    /**
     * Defaults to 1.0f and is not carried over by the copy constructor, so every copy starts at
     * 1.0f.
     */
    public float iconScale = 1.0f;
    public int advIconIndex;
    public int count;

    /**
     * Set through setPreToList and read through isPreToListFlag; the copy constructor carries it
     * over.
     */
    private boolean isPreToList=false;

    private int uid;
    /**
     * The grid's view alpha for this entry: dimmed while it is dragged over, 1.0 otherwise.
     */
    public float alpha = 1.0f;
    /**
     * True while the grid shows this entry as an install in progress; a tap then cancels it.
     */
    private boolean installing;

    /**
     * The context is not read; every field keeps its Java default or initializer, so strings are
     * null, numbers are zero, and iconScale and alpha are 1.0f.
     */
    public AppInfo(Context context) {
    }

    public boolean isInstalling() {
        return installing;
    }

    public void setInstalling(boolean installing) {
        this.installing = installing;
    }

    public void setPreToList(boolean preToList) {
        this.isPreToList = preToList;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Joins the package name and uid with an underscore. For example, package a.b with uid 10
     * gives a.b_10, and a null package name gives null_10 because string concatenation prints
     * null.
     */
    public String getUniqueKey() {
        return appPackageName + "_" + uid;
    }

    public Drawable getAppIcon() {
        return this.appIcon;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public int getCid() {
        return this.cid;
    }

    public int getAppProgress() {
        return this.appProgress;
    }

    public int getAppStatus() {
        return this.appStatus;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getGameType() {
        return this.gameType;
    }

    /**
     * Returns the same field as getIconPath.
     */
    public String getIconPathValue() {
        return this.iconPath;
    }

    public String getPath() {
        return this.path;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public long getSortId() {
        return this.sortId;
    }

    public int getUid() {
        return this.uid;
    }

    public boolean isArm64() {
        return this.arm64;
    }

    public boolean isPreToListFlag() {
        return this.isPreToList;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String toString() {
        // Lists most fields for logging; appIcon is printed through the Drawable's own toString.
        return "GaltenorAppInfo{gameId='" + this.gameId + '\'' + ", appPackageName='" + this.appPackageName + '\'' + ", appName='" + this.appName + '\'' + ", appIcon=" + this.appIcon + ", iconPath='" + this.iconPath + '\'' + ", path='" + this.path + '\'' + ", flag='" + this.flag + '\'' + ", gameType='" + this.gameType + '\'' + ", isNew=" + this.isNew + ", size=" + this.size + ", appStatus=" + this.appStatus + ", appProress=" + this.appProgress + ", playTime=" + this.playTime + ", sortId=" + this.sortId + ", forceUpdate=" + this.forceUpdate + ", appType=" + this.appType + ", cid=" + this.cid + ", adt='" + this.adt + '\'' + ", adp='" + this.adp + '\'' + ", rename=" + this.rename + ", getime='" + this.getime + '\'' + ", promsg='" + this.promsg + '\'' + ", proic='" + this.proic + '\'' + ", advIconIndex=" + this.advIconIndex + ", isPreToList=" + this.isPreToList + ", uid=" + this.uid + ", count=" + this.count + ", isAnima=" + this.isAnima + ", arm64=" + this.arm64 + '}';
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setArm64(boolean arm64) {
        this.arm64 = arm64;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * Fields that are not passed in, such as playTime, appStatus, appProgress and uid, keep their
     * defaults.
     */
    public AppInfo(Context context, String packageName, String appName, Bitmap bitmap, String iconPath, String path, String flag, String gameType, String gameId, long sortId) {
        this.appPackageName = packageName;
        this.appName = appName;
        // A null bitmap leaves appIcon null, so callers of getAppIcon must handle null.
        if (bitmap != null) {
            this.appIcon = new BitmapDrawable(bitmap);
        }

        this.iconPath = iconPath;
        this.path = path;
        this.flag = flag;
        this.gameType = gameType;
        this.gameId = gameId;
        this.sortId = sortId;
    }

    /**
     * Copies identity, paths, playTime, sortId, status, progress, uid, appType, cid and the public
     * adt, adp, getime, promsg and proic strings. The icon Drawable is shared by reference rather
     * than duplicated, so a change to its state shows in both entries. Fields not listed here,
     * such as installing, alpha, iconScale and arm64, get their defaults.
     */
    public AppInfo(AppInfo other) {
        this.appPackageName = other.getAppPackageName();
        this.appName = other.getAppName();
        this.appIcon = other.getAppIcon();
        this.iconPath = other.getIconPath();
        this.path = other.getPath();
        this.flag = other.getFlag();
        this.gameType = other.getGameType();
        this.gameId = other.getGameId();
        this.playTime = other.getPlayTime();
        this.sortId = other.getSortId();
        this.playTime = other.getPlayTime();
        this.appStatus = other.getAppStatus();
        this.appProgress = other.getAppProgress();
        this.appType = other.appType;
        this.cid = other.cid;
        this.adp = other.adp;
        this.adt = other.adt;
        this.getime = other.getime;
        this.promsg = other.promsg;
        this.proic = other.proic;
        this.isPreToList = other.isPreToList;
        this.uid = other.uid;
    }
}
