/*
 * Maps AppInfo records onto GameDetail objects. It copies the path, icon, game id, type, package,
 * name and cid, and fills the remaining constructor slots with fixed values. It also sets the
 * hidden field from isArm64. The list method applies the single-item conversion to each element in
 * order.
 */
package com.galtenor.kxqp.util;

import appinfo.AppInfo;

import app.applist.GameDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * AppInfo转换工具类
 * 统一AppInfo和GameDetail之间的转换逻辑
 */
public abstract class AppInfoConverter {

    /**
     * 将AppInfo列表转换为GameDetail列表
     *
     * @param items AppInfo列表
     * @return GameDetail列表
     */
    public static List<GameDetail> toAppInfoList(List<AppInfo> items) {
        // A null or empty input yields null rather than an empty list, so callers must null-check
        // the result.
        if (items != null && items.size() > 0) {
            List<GameDetail> appInfos = new ArrayList<>();
            for (AppInfo item : items) {
                appInfos.add(toAppInfo(item));
            }
            return appInfos;
        }
        return null;
    }

    /**
     * 将单个AppInfo转换为GameDetail
     *
     * @param item AppInfo对象
     * @return GameDetail对象
     */
    public static GameDetail toAppInfo(AppInfo item) {
        String gamePlayTime = item.getPath();
        String gameIconPath = item.getIconPathValue();
        String gameTitile = item.getGameId();
        // getGameType must hold a decimal integer string; otherwise parseInt throws
        // NumberFormatException, which also aborts a whole list conversion.
        int gameType = Integer.parseInt(item.getGameType());
        item.getFlag();
        String appPackage = item.getAppPackageName();
        String gameName = item.getAppName();
        int cid = item.getCid();
        GameDetail gameInfo2 = new GameDetail(
                gameTitile
                , appPackage
                , gameName
                , ""
                , gameType
                , 1
                , gamePlayTime
                , "", 0, ""
                , "1"
                , "0", gameIconPath, cid
        );
        gameInfo2.hidden = item.isArm64();
        return gameInfo2;
    }
}
