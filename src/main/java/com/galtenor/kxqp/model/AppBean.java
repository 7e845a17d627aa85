/*
 * Immutable pair of uid and package name with value equality, so two instances with the same uid
 * and package match as keys in hash-based sets and maps.
 */
package com.galtenor.kxqp.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class AppBean {

    private final int uid;
    private final String packageName;

    public AppBean(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppBean appBean = (AppBean) o;
        return uid == appBean.uid && Objects.equals(packageName, appBean.packageName);
    }

    @Override
    public int hashCode() {
        // E.g. uid 10 with a null package gives (15 * 31 + 10) * 31 + 0 = 475 * 31 = 14725; equal
        // objects always give equal hashes.
        int result = 15;
        result = 31 * result + uid;
        result = 31 * result + (packageName == null ? 0 : packageName.hashCode());
        return result;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppBean{" +
                "uid=" + uid +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
