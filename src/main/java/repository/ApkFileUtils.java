/*
 * A mutable bean for one task-manager row, with no constructor logic. userId and memorySize start
 * at 0 and the references start at null until their setters run.
 */
package repository;

import android.graphics.drawable.Drawable;

/**
 * One row of the task manager: a running clone, its zone (user id) and the memory its processes
 * use, in MB.
 */
public class ApkFileUtils {
    private int userId;
    private Drawable appIcon;
    private String packageName;
    /**
     * The field is a float, so a fractional size such as 12.5 MB is kept.
     */
    private float memorySize;
    private String appName;
    private String iconPath;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public float getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(float memorySize) {
        this.memorySize = memorySize;
    }

    /**
     * Returns the value set through setAppName, because the two accessors share the appName field.
     */
    public String getCloneName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
