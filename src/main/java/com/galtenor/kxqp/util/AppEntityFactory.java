/*
 * Looks up a stored app record in InitialData by id and package name; when none exists it builds a
 * new AppInfo filled with uid, APK path, package name and icon path. The new object is returned
 * without being stored, so repeated calls build new instances.
 */
package com.galtenor.kxqp.util;

import appinfo.AppInfo;

import android.content.Context;

import com.galtenor.kxqp.ui.InitialData;

public class AppEntityFactory {

    /**
     * Returns the stored app entity, or a new one built from the installed package.
     */
    public static AppInfo getOrCreateAppEntity(Context context, int packageId, String packageName) {
        AppInfo dataBean = InitialData.getInstance(context).findApp(packageId, packageName);
        if (dataBean == null) {
            dataBean = new AppInfo(context);
            dataBean.setUid(packageId);
            String path = GamePluginUtils.getApkPath(context, packageName);
            dataBean.setPath(path);
            dataBean.setAppPackageName(packageName);
            dataBean.setIconPath(DeviceInfoUtil.getIconPath(context, packageName));
        }
        return dataBean;
    }
}
