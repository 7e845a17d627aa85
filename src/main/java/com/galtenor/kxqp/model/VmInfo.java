/*
 * A plain Gson holder whose fields stay 0 and null when the server leaves out their keys.
 */
package com.galtenor.kxqp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The newest clone engine patch the server offers: its version and where to download the jar.
 */
public class VmInfo {

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("url")
    public String url;
}
