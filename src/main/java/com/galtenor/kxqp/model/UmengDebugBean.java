package com.galtenor.kxqp.model;

import java.util.ArrayList;
import java.util.List;

import ud.c_2;

/**
 * Per-process debug snapshot; vUid starts at -1 so an absent value can be told from uid 0.
 */
public class UmengDebugBean {
    @c_2("pid")
    public int pid;
    @c_2("vUid")
    public int vUid = -1;
    @c_2("processName")
    public String processName;
    /**
     * Starts as an empty list, but parsing a JSON null into it can still leave it null.
     */
    @c_2("pkgInfoList")
    public List<PkgInfo> pkgInfoList = new ArrayList<>();

    @c_2("compVer")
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

    /**
     * versionCode starts at -1 so a missing code is not mistaken for version 0.
     */
    public static class PkgInfo {
        @c_2("packageName")
        public String packageName;
        @c_2("versionName")
        public String versionName;
        @c_2("appFlags")
        public String appFlags;
        @c_2("versionCode")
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
