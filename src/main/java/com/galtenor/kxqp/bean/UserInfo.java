/*
 * Plain holder of account details and VIP flags, with no logic of its own. The status ints use 1
 * for active and 0 otherwise, as SpUserInfo's checks compare them with 1. Its fields are only read
 * and written through the accessors, so a caller sees whatever values were last put in.
 */
package com.galtenor.kxqp.bean;

import java.util.Set;

/**
 * User account and VIP state. SpUserInfo fills it from preferences.
 */
public class UserInfo {
    private String gmail;
    private String displayName;
    /**
     * Filled from user_info/posted_order_id, an empty set when the key is absent; the set passed
     * in is kept by reference.
     */
    private Set<String> postedOrderIds;
    private String userName;
    /**
     * Read from user_info/expire_time, 0 when absent.
     */
    private long expireTime;
    private int vipType;
    /**
     * Loaded from user_info/vip_status; 0 when absent.
     */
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
     * Stored under user_info/google_vip_type by SpUserInfo.setGoogleVipType; the loader does not
     * read it back, so it is 0 after a reload.
     */
    private int googleVipType;

    /**
     * 是否是zm登录
     */
    private boolean zmLoginStatus;

    /**
     * SpUserInfo only ever sets this to true (markSignOnceVip) or loads it from sign_once_vip,
     * default false.
     */
    private boolean signOnceVip;

    public boolean isZmLoginStatus() {
        return zmLoginStatus;
    }

    public void setGpVipStatus(int gpVipStatus) {
        this.gpVipStatus = gpVipStatus;
    }

    public int getGoogleVipType() {
        return googleVipType;
    }

    public boolean isSignOnceVip() {
        return signOnceVip;
    }

    public int getLocalVipStatus() {
        return localVipStatus;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public void setGoogleVipType(int googleVipType) {
        this.googleVipType = googleVipType;
    }

    public void setLocalVipStatus(int localVipStatus) {
        this.localVipStatus = localVipStatus;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setPostedOrderIds(Set<String> postedOrderIds) {
        this.postedOrderIds = postedOrderIds;
    }

    public String getGmail() {
        return gmail;
    }

    public void setSignOnceVip(boolean signOnceVip) {
        this.signOnceVip = signOnceVip;
    }

    public int getGpVipStatus() {
        return gpVipStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public void setZmLoginStatus(boolean zmLoginStatus) {
        this.zmLoginStatus = zmLoginStatus;
    }
}
