package com.galtenor.kxqp.bean;

import java.util.Set;

/**
 * User account and VIP state. Its accessors are native; SpUserInfo fills it from preferences.
 */
public class UserInfo {
    private String gmail;
    private String displayName;
    private Set<String> postedOrderIds;
    private String userName;
    private long expireTime;
    private int vipType;
    private int vipStatus;
    /**
     * admob奖励内获得的VIP，1:有效 0:无效
     */
    private int localVipStatus;
    /**
     * 游戏中心Google play购买的VIP，1:有效 0:无效
     */
    private int gpVipStatus;
    /**
     * This value is written under "google_vip_type" in "user_info".
     */
    private int googleVipType;

    /**
     * 是否是zm登录
     */
    private boolean zmLoginStatus;

    /**
     * Set once and never cleared by SpUserInfo.markSignOnceVip.
     */
    private boolean signOnceVip;

    public native boolean isZmLoginStatus();

    public native void setGpVipStatus(int gpVipStatus);

    public native int getGoogleVipType();

    public native boolean isSignOnceVip();

    public native int getLocalVipStatus();

    public native int getVipStatus();

    public native void setVipType(int vipType);

    public native void setDisplayName(String displayName);

    public native void setGmail(String gmail);

    public native void setGoogleVipType(int googleVipType);

    public native void setLocalVipStatus(int localVipStatus);

    public native void setExpireTime(long expireTime);

    public native void setVipStatus(int vipStatus);

    public native void setPostedOrderIds(Set<String> postedOrderIds);

    public native String getGmail();

    public native void setSignOnceVip(boolean signOnceVip);

    public native int getGpVipStatus();

    public native int getVipType();

    public native void setZmLoginStatus(boolean zmLoginStatus);
}
