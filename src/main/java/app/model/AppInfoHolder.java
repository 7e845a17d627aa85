/*
 * Mutable holder for an app's name, version and icon path.
 */
package app.model;

public class AppInfoHolder {

    /**
     * Fields start as empty strings, so the getters return "" rather than null unless a setter
     * stores null.
     */
    String name = "";
    String version = "";
    String iconPath = "";

    public String getIconPath() {
        return iconPath;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
