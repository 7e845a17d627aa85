/*
 * Gson maps the rights JSON onto nested public fields: LocalVip holds one Rights, which holds a
 * Right for each of the four rights. Each Right decides from its own end time whether it is
 * active.
 */
package com.galtenor.kxqp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Rights the server keeps for the device (VIP, no ads, more clones, private zone), each with its
 * end time in seconds.
 */
public class LocalVip {

    @SerializedName("rights")
    public Rights rights;

    public static class Rights {
        @SerializedName("vip")
        public Right vip;

        @SerializedName("no_ad")
        public Right noAd;

        @SerializedName("multi_open")
        public Right multiOpen;

        @SerializedName("secret_zone")
        public Right secretZone;
    }

    public static class Right {
        @SerializedName("expire_time")
        public long expireTime;

        /** Active until its end time. */
        public boolean isActive() {
            // expireTime is in seconds, so it is scaled to milliseconds before the clock
            // comparison. A time of 0, which Gson leaves when expire_time is absent, is never
            // active.
            return expireTime * 1000L > System.currentTimeMillis();
        }
    }
}
