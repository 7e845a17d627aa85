/*
 * Keeps one cached UserInfo built from shared preferences and answers VIP questions from it. Every
 * public method first goes through getUserInfo, which loads the cache on first use. The setters
 * compare against the cached value and, only on a change, write both the cache and the user_info
 * preferences, so the two stay in step. Loading also moves two one-time flags from other
 * preference stores into user_info. The cache is a static field shared by all callers.
 */
package vip;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SpManager;

import com.galtenor.kxqp.bean.UserInfo;
import com.galtenor.kxqp.util.SwitchHelper;

import java.util.HashSet;

public class VipManager {
    private static UserInfo cachedUserInfo;

    public static UserInfo getUserInfo(Context context) {
        if (cachedUserInfo == null) {
            // The cache must be assigned before checkSignOnceVip runs, because that call re-enters
            // getUserInfo; it then returns the cache instead of loading again and recursing.
            cachedUserInfo = loadUserInfo(context);
            checkSignOnceVip(context);
        }
        return cachedUserInfo;
    }
    public static int getVipLevel(Context context){
        getUserInfo(context);
        // For example, googleVipType 2 with vipType 1 gives 2, and googleVipType 0 with vipType 1
        // gives 1.
        int googleVipType = cachedUserInfo.getGoogleVipType();
        // A nonzero Google VIP type takes precedence; the stored VIP type is returned only when
        // it is zero.
        return googleVipType == 0 ? cachedUserInfo.getVipType() : googleVipType;
    }
    private static UserInfo loadUserInfo(Context context) {
        UserInfo info = new UserInfo();
        info.setGmail(SpManager.getString(context, "user_info", "gmail", ""));
        info.setDisplayName(SpManager.getString(context, "user_info", "display_name", ""));
        info.setExpireTime(SpManager.getLong(context, "user_info", "expire_time", 0L));
        info.setVipType(SpManager.getInt(context, "user_info", "vip_type", 0));
        info.setVipStatus(SpManager.getInt(context, "user_info", "vip_status", 0));
        // A value of 1 under admob_award/is_vip is moved into user_info as local_vip_status 1 and
        // the source key is removed, so the move happens only once.
        if (SpManager.getInt(context, "admob_award", "is_vip", 0) == 1) {
            info.setLocalVipStatus(1);
            SpManager.putInt2(context, "user_info", "local_vip_status", 1);
            SpManager.removeKey(context, "admob_award", "is_vip");
        } else {
            info.setLocalVipStatus(SpManager.getInt(context, "user_info", "local_vip_status", 0));
        }

        SharedPreferences spitter = SpManager.getSharedPreferences2(context, "extractInfo");
        // The same one-time move applies to gameCenterBillingType in extractInfo, which becomes
        // gp_vip_status 1.
        if (spitter.getInt("gameCenterBillingType", 0) == 1) {
            info.setGpVipStatus(1);
            SpManager.putInt2(context, "user_info", "gp_vip_status", 1);
            spitter.edit().remove("gameCenterBillingType").apply();
        } else {
            info.setGpVipStatus(SpManager.getInt(context, "user_info", "gp_vip_status", 0));
        }

        // When posted_order_id is missing, it defaults to a new empty HashSet.
        info.setPostedOrderIds(SpManager.getStringSet(context, "user_info", "posted_order_id", new HashSet<>()));
        info.setSignOnceVip(SpManager.getBoolean(context, "user_info", "sign_once_vip", false));
        info.setZmLoginStatus(SpManager.getBoolean(context, "user_info", "zm_login_status", false));
        return info;
    }

    /**
     * Reads gpVipStatus, not vipStatus; isGoogleVip is the method that reads vipStatus.
     */
    public static boolean isVip(Context context) {
        return getUserInfo(context).getGpVipStatus() == 1;
    }

    public static int getVipType(Context context) {
        return getUserInfo(context).getVipType();
    }

    public static boolean isGoogleVip(Context context) {
        return getUserInfo(context).getVipStatus() == 1;
    }

    public static void setGoogleVipType(Context context, int vipType) {
        getUserInfo(context).setGoogleVipType(vipType);
        SpManager.putInt2(context, "user_info", "google_vip_type", vipType);
    }

    public static void setGpVipStatus(Context context, boolean isVip) {
        // Writes only when the requested value differs from isVip().
        if (isVip(context) != isVip) {
            getUserInfo(context).setGpVipStatus(isVip ? 1 : 0);
            SpManager.putInt2(context, "user_info", "gp_vip_status", isVip ? 1 : 0);
        }
    }

    public static void setLocalVipStatus(Context context, int localVipStatus) {
        getUserInfo(context);
        int current = cachedUserInfo.getLocalVipStatus();
        // An unchanged value skips the preference write.
        if (current != localVipStatus) {
            cachedUserInfo.setLocalVipStatus(localVipStatus);
            SpManager.putInt2(context, "user_info", "local_vip_status", localVipStatus);
        }
    }

    public static void markSignOnceVip(Context context) {
        getUserInfo(context);
        // Marks the flag at most once; once isSignOnceVip() is true, nothing is written.
        if (!cachedUserInfo.isSignOnceVip()) {
            cachedUserInfo.setSignOnceVip(true);
            SpManager.putBoolean2(context, "user_info", "sign_once_vip", true);
        }
    }

    /**
     * Runs only while the flag is false. When SwitchHelper.checkAndSyncState returns true, the
     * flag is set and persisted for good.
     */
    public static void checkSignOnceVip(Context context) {
        if (!getUserInfo(context).isSignOnceVip()) {
            if (SwitchHelper.checkAndSyncState(context)) {
                markSignOnceVip(context);
            }
        }
    }
}
