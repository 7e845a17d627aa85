/*
 * Helpers for game plugin storage. They resolve an installed package's apk path, build a
 * dot-prefixed config directory path on external storage, and check whether that apk is arm64.
 * They also decide whether a user's gameplugins directory still holds only initial content.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.config.AppLists;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 插件工具类
 */
public class GamePluginUtils {
    public static String getApkPath(Context context, String pkg) {
        return PackageInfoUtils.getApkSourcePath(context, pkg);
    }

    /**
     * 游戏全局定制化配置
     *
     * @param context Context
     * @return 地址
     */
    public static String getHiddenDataPath(Context context) {
        // The fragments are joined in order and appended after "/." plus the package name.
        String[] sa = new String[]{"/game_", "res/3", "rd/con", "fig/"};
        String str = "";
        for (int i = 0; i < sa.length; i++)
            str += sa[i];
        // When external storage is not mounted the result is an empty string, not a path.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().toString()
                + "/." + context.getPackageName() + str

                : "";
    }

    /**
     * 判断应用的APK文件是否为arm64
     *
     * @param context 引用
     * @param packageName 包名
     * @return true-是arm64 反之，不是
     */
    public static boolean isApkFileValid(Context context, String packageName) {
        return ApkFileUtils.isArm64ByPath(context,
                packageName, getApkPath(context, packageName));
    }

    public static boolean isNewUser(Context context, int userId) {
        // User 0 or any negative id uses the gameplugins root; user 3 uses gameplugins/3.
        String filePath = ActivityGuard2.getFilesDirParent(context)
                + "/gameplugins" + (userId > 0 ? "/" + userId : "");
        new StringBuilder().append("isNewUser: filePath = ").append(filePath);
        boolean isNewUser = false;
        File fileRoot = new File(filePath);
        if (fileRoot.exists()) {
            List<String> gmsServicesList = Arrays.asList(AppLists.gmsServices);
            File[] files2 = fileRoot.listFiles();
            if (files2 != null) {
                for (File f2 : files2) {
                    new StringBuilder().append("run: f2 = ").append(f2);
                    if (f2.isDirectory()) {
                        //判断是否是初始化的文件
                        String fileName = f2.getName();
                        new StringBuilder().append("isNewUser: name = ").append(fileName);
                        // A directory counts as real content when its name contains a dot, does
                        // not start with one and is not listed in AppLists.gmsServices. For
                        // example, com.game.x counts, but .cache does not. The first match ends
                        // the scan.
                        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")
                                && !fileName.startsWith(".")
                                && !gmsServicesList.contains(fileName)) {
                            isNewUser = true;
                            break;
                        }
                    }
                }
            }
        }
        new StringBuilder().append("isNewUser: ").append(!isNewUser);
        // The flag is inverted: true means no such directory was found, including when the root is
        // missing or cannot be listed.
        return !isNewUser;
    }

}
