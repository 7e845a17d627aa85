/*
 * Gson model of the server's feature switch response, holding optional switches parsed from the
 * umengSwitch, zendeskSwitch and anr keys.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class FunctionSwitchResponse {

    @SerializedName("umengSwitch")
    private var umengSwitch: UmengSwitch? = null

    @SerializedName("zendeskSwitch")
    private var zendeskSwitch: ZendeskSwitch? = null

    @SerializedName("anr")
    private var anrTraceSwitch: AnrTraceSwitch? = null

    /**
     * Returns a new three-element array in the fixed order umeng, zendesk, anr; any switch missing
     * from the JSON appears as a null entry, so callers must skip nulls rather than trust the
     * size.
     */
    fun getSwitches(): Array<Switch?> {
        return arrayOf(
            umengSwitch,
            zendeskSwitch,
            anrTraceSwitch
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FunctionSwitchResponse

        // Depends on each Switch subtype's own equals.
        if (umengSwitch != other.umengSwitch) return false
        if (zendeskSwitch != other.zendeskSwitch) return false
        if (anrTraceSwitch != other.anrTraceSwitch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = umengSwitch?.hashCode() ?: 0
        result = 31 * result + (zendeskSwitch?.hashCode() ?: 0)
        result = 31 * result + (anrTraceSwitch?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FunctionSwitchResponse(umengSwitch=$umengSwitch, zendeskSwitch=$zendeskSwitch, anrTraceSwitch=$anrTraceSwitch)"
    }
}
