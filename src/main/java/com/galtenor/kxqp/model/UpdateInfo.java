/*
 * Gson model holding a single forceUpdate flag, which is false when the JSON omits it.
 */
package com.galtenor.kxqp.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("forceUpdate")
    public boolean forceUpdate;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "forceUpdate=" + forceUpdate +
                '}';
    }
}
