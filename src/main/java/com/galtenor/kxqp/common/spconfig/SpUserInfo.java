/*
 * Keeps one process-wide UserInfo loaded lazily from the "user_info" preferences. Each setter
 * updates the cached object and the matching preference key together, so the cache and storage
 * stay in step within a process. refreshCache rereads everything. Loading also moves one-off flags
 * from "admob_award" and "extractInfo" into user_info and deletes the source keys, so each flag is
 * carried over once.
 */
package com.galtenor.kxqp.common.spconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtenor.kxqp.bean.UserInfo;

import java.util.HashSet;

import app.prefs.SpManager;

public class SpUserInfo {

    /**
     * Null until the first getUserInfo or refreshCache call; the setters reach it through
     * getUserInfo.
     */
    private static UserInfo userInfo;

    public static UserInfo getUserInfo(Context context) {
        if (userInfo == null) {
            userInfo = loadUserInfo(context);
        }
        return userInfo;
    }

    /**
     * Replaces the cache unconditionally, picking up values written since the last load, for
     * example by another process.
     */
    public static void refreshCache(Context context) {
        userInfo = loadUserInfo(context);
    }

    public static void setGoogleVipType(Context context, int type) {
        UserInfo userInfo = getUserInfo(context);
        userInfo.setGoogleVipType(type);
        // Unlike the status setters, this writes even when the type is unchanged.
        SpManager.putInt(context, "user_info", "google_vip_type", type);
    }

    public static void setGpVipStatus(Context context, boolean isGpVip) {
        // Compares with the cached value first, so the preference is written only on a change;
        // true is stored as 1, false as 0.
        if (isGpVip(context) != isGpVip) {
            UserInfo userInfo = getUserInfo(context);
            userInfo.setGpVipStatus(isGpVip ? 1 : 0);
            SpManager.putInt(context, "user_info", "gp_vip_status", isGpVip ? 1 : 0);
        }
    }

    public static int getGoogleVipType(Context context) {
        return getUserInfo(context).getGoogleVipType();
    }

    public static boolean isGpVip(Context context) {
        return getUserInfo(context).getGpVipStatus() == 1;
    }

    public static boolean isLocalVip(Context context) {
        return getUserInfo(context).getLocalVipStatus() == 1;
    }

    public static void setLocalVipStatus(Context context, int localVipStatus) {
        // Called for its side effect of loading the static cache before the field is used directly
        // below.
        getUserInfo(context);
        if (userInfo.getLocalVipStatus() != localVipStatus) {
            userInfo.setLocalVipStatus(localVipStatus);
            SpManager.putInt(context, "user_info", "local_vip_status", localVipStatus);
        }
    }

    public static void markSignOnceVip(Context context) {
        getUserInfo(context);
        if (!userInfo.isSignOnceVip()) {
            userInfo.setSignOnceVip(true);
            SpManager.putBoolean(context, "user_info", "sign_once_vip", true);
        }
    }

    private static UserInfo loadUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();

        userInfo.setGmail(SpManager.getString(context, "user_info", "gmail", ""));
        userInfo.setDisplayName(SpManager.getString(context, "user_info", "display_name", ""));
        userInfo.setExpireTime(SpManager.getLong(context, "user_info", "expire_time", 0));
        userInfo.setVipType(SpManager.getInt(context, "user_info", "vip_type", 0));
        userInfo.setVipStatus(SpManager.getInt(context, "user_info", "vip_status", 0));

        //admob奖励内获得的VIP
        if (SpManager.getInt(context, "admob_award", "is_vip", 0) == 1) {
            userInfo.setLocalVipStatus(1);
            SpManager.putInt(context, "user_info", "local_vip_status", 1);
            SpManager.removeKey(context, "admob_award", "is_vip");
        } else {
            userInfo.setLocalVipStatus(SpManager.getInt(context, "user_info", "local_vip_status", 0));
        }

        // The same one-time move for gameCenterBillingType, except that its removal goes through
        // apply and so is written asynchronously.
        SharedPreferences sp = SpManager.getSharedPreferences(context, "extractInfo");
        //google play购买的游戏中心的VIP
        if (sp.getInt("gameCenterBillingType", 0) == 1) {
            userInfo.setGpVipStatus(1);
            SpManager.putInt(context, "user_info", "gp_vip_status", 1);
            sp.edit().remove("gameCenterBillingType").apply();
        } else {
            userInfo.setGpVipStatus(SpManager.getInt(context, "user_info", "gp_vip_status", 0));
        }

        // An absent key yields a new empty HashSet.
        userInfo.setPostedOrderIds(SpManager.getStringSet(context, "user_info", "posted_order_id", new HashSet<>()));
        userInfo.setSignOnceVip(SpManager.getBoolean(context, "user_info", "sign_once_vip", false));
        userInfo.setZmLoginStatus(SpManager.getBoolean(context, "user_info", "zm_login_status", false));
        return userInfo;
    }

}
