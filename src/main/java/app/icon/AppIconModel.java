/*
 * Holds a package name, fixed at construction, and an icon path that may start empty and be filled
 * in later through setPath.
 */
package app.icon;

public class AppIconModel {

    private final String packageName;
    private String path;

    public AppIconModel(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
