/*
 * Public mutable fields with no checks; the constructor sets everything but uid, which stays 0
 * until a caller assigns it.
 */
package app.record;

import android.graphics.Bitmap;

/**
 * A clone as the home grid keeps it: package, name, icon, the apk it runs from, its type ("5" or
 * "6", as in the app list file), its game id and the clone space (uid).
 */
public class AppRecord {
    /**
     * A boxed Long, so it may be null, unlike addTime and uid.
     */
    public Long id;
    public String packageName;
    public String appName;
    public Bitmap icon;
    public String iconPath;
    public String apkPath;
    public String versionName;
    /**
     * A String, so compare types with equals, not ==.
     */
    public String type;
    public String gameId;
    public long addTime;
    public long uid;

    public AppRecord(Long id, String packageName, String appName, Bitmap icon, String iconPath,
                     String apkPath, String versionName, String type, String gameId, long addTime) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.iconPath = iconPath;
        this.apkPath = apkPath;
        this.versionName = versionName;
        this.type = type;
        this.gameId = gameId;
        this.addTime = addTime;
    }
}
