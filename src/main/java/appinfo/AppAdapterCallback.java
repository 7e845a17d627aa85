/*
 * Implemented by a clone grid so the long-press menu and the uninstaller can reload, redraw or
 * delete through it.
 */
package appinfo;

import java.util.List;

/**
 * What a grid of clones offers to the long-press menu and the uninstaller: reload its list,
 * refresh its views, and ask to delete one clone.
 */
public interface AppAdapterCallback {
    void notifyData();

    void deleteApp(AppInfo appInfo);

    void setAppList(List<AppInfo> appList);
}
