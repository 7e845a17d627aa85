/*
 * Both entry points parse the stored remote JSON afresh with ApiClient's Gson and pass the chosen
 * switch's open flag and proportion to isOn. A missing or malformed configuration leaves every
 * switch off.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.network.ApiClient
import app.prefs.SpManager
import com.galtenor.kxqp.model.FunctionSwitchResponse
import com.galtenor.kxqp.model.Switch
import kotlin.random.Random

/**
 * The function switches from the remote configuration ("function_switch", a FunctionSwitchResponse
 * JSON). A switch is on for a device when it is open and the device's bucket (0..99, drawn once and
 * kept) falls under its proportion; no proportion means everyone.
 */
object SwitchHandler {

    private const val SP_NAME = "function_switch"

    /** Decides the ANR trace switch for this device and stores it as "anr_trace". */
    fun applyAnrTraceSwitch(context: Context) {
        val json = RemoteConfigUtil.getString(SP_NAME)
        val response = try {
            ApiClient.gson.fromJson(json, FunctionSwitchResponse::class.java)
        } catch (e: Exception) {
            null
        }
        // The entry at 2 of the switches is taken as the ANR one; a missing entry stores false, as
        // a closed switch does.
        val anrSwitch = response?.getSwitches()?.get(2)
        SpManager.putBoolean2(context, SP_NAME, "anr_trace", anrSwitch != null && isOn(context, anrSwitch.open, anrSwitch.proportion))
    }

    /** Whether the switch of this kind (the home screen asks for the Zendesk one) is on for this device. */
    fun isEnabled(context: Context, type: Class<out Switch>): Boolean {
        val response = try {
            ApiClient.gson.fromJson(RemoteConfigUtil.getString(SP_NAME), FunctionSwitchResponse::class.java)
        } catch (e: Exception) {
            null
        }
        // The first switch that is an instance of the given class decides, so subclasses match
        // too.
        val switch = response?.getSwitches()?.firstOrNull { type.isInstance(it) } ?: return false
        return isOn(context, switch.open, switch.proportion)
    }

    private fun isOn(context: Context, open: Int, proportion: Int?): Boolean {
        if (open != 1) return false
        var bucket = SpManager.getInt(context, SP_NAME, "bucket", -1)
        // The bucket is drawn on the first check of any open switch and then kept, so a device
        // stays in or out while the proportion does not change.
        if (bucket < 0) {
            bucket = Random.nextInt(100)
            SpManager.putInt2(context, SP_NAME, "bucket", bucket)
        }
        // A proportion of 30 turns the switch on for buckets 0 to 29; 0 turns it off for everyone,
        // and null turns it on for everyone.
        return bucket < (proportion ?: 100)
    }
}
