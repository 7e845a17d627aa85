/*
 * Gson model with a pid, a vUid, a process name, a list of PkgInfo entries (package name, version
 * name, flags and version code) and a compVer number.
 */
package com.galtenor.kxqp.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UmengDebugBean {
    @SerializedName("pid")
    public int pid;
    /**
     * -1 remains when the JSON has no vUid, since Gson keeps field initializers for a class with a
     * no-argument constructor.
     */
    @SerializedName("vUid")
    public int vUid = -1;
    @SerializedName("processName")
    public String processName;
    /**
     * Starts empty, so a bean built in code prints [] rather than null.
     */
    @SerializedName("pkgInfoList")
    public List<PkgInfo> pkgInfoList = new ArrayList<>();

    @SerializedName("compVer")
    public int compVer;


    @Override
    public String toString() {
        return "UmengDebugBean{" +
                "pid=" + pid +
                ", vUid=" + vUid +
                ", processName='" + processName + '\'' +
                ", pkgInfoList=" + pkgInfoList +
                ", compVer=" + compVer +
                '}';
    }

    public static class PkgInfo {
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("versionName")
        public String versionName;
        @SerializedName("appFlags")
        public String appFlags;
        /**
         * -1 remains when the JSON supplies no versionCode.
         */
        @SerializedName("versionCode")
        public int versionCode = -1;

        @Override
        public String toString() {
            return "PkgInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", appFlags='" + appFlags + '\'' +
                    ", versionCode=" + versionCode +
                    '}';
        }
    }
}
