/*
 * Mutable pair of push token and version with value equality; hashCode covers the same two fields
 * as equals, so changing either one changes the hash, and an instance already held in a hash-based
 * collection is not found afterwards.
 */
package com.galtenor.kxqp.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class PushInfo {
    private String token;
    private int version;

    public PushInfo(String token, int version) {
        this.token = token;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PushInfo pushInfo = (PushInfo) o;
        // Matches only when both the version and the token are equal; two null tokens count as
        // equal.
        return version == pushInfo.version && Objects.equals(token, pushInfo.token);
    }

    public String getToken() {
        return token;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, version);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @NonNull
    @Override
    public String toString() {
        return "PushInfo{" +
                "token='" + token + '\'' +
                ", version=" + version +
                '}';
    }
}
