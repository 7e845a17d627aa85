/*
 * Keeps a per-clone choice for engine flag bit 2 in step between the "vm_flag_config" preferences
 * and ApplicationBridge's per-app long flags. enableForApp records the choice first, then sets the
 * bit. checkBeforeLaunch sets the bit again when the record says on but the bit reads clear.
 * applyOnLaunch clears the bit when there is no record. Nothing here removes a record.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.packages.ApplicationBridge
import app.prefs.SpManager

/**
 * The engine's capability flag of a clone (per-app flag bit 2): turned on for a clone whose
 * install asked for it (enableForApp), kept in "vm_flag_config", made sure of before each launch
 * and taken off at launch from a clone that never asked for it.
 */
class VMCapFlagUtil private constructor(private val context: Context) {

    /**
     * Keys are per uid and package, so one package cloned under uids 0 and 10 gets two entries,
     * cap_0_pkg and cap_10_pkg.
     */
    private fun key(uid: Int, packageName: String) = "cap_${uid}_$packageName"

    fun enableForApp(uid: Int, packageName: String) {
        SpManager.putBoolean(context, SP_FILE, key(uid, packageName), true)
        ApplicationBridge.getInstance().setLongFlag(uid, packageName, FLAG_CAP, true)
    }

    /** Sets the flag again when the engine lost it for a clone that has it on. */
    fun checkBeforeLaunch(uid: Int, packageName: String) {
        // Bit test: a stored value of 6 (binary 110) ANDed with 2 gives 2, so nothing is written.
        // A value of 4 gives 0, so the bit is set again.
        if (SpManager.getBoolean(context, SP_FILE, key(uid, packageName), false)
            && ApplicationBridge.getInstance().getLongValue(uid, packageName) and FLAG_CAP == 0L
        ) {
            ApplicationBridge.getInstance().setLongFlag(uid, packageName, FLAG_CAP, true)
        }
    }

    fun applyOnLaunch(uid: Int, packageName: String) {
        // A missing record reads as false, so a clone never enabled has bit 2 cleared on every
        // launch.
        if (!SpManager.getBoolean(context, SP_FILE, key(uid, packageName), false)) {
            ApplicationBridge.getInstance().setLongFlag(uid, packageName, FLAG_CAP, false)
        }
    }

    companion object {
        private const val SP_FILE = "vm_flag_config"
        private const val FLAG_CAP = 2L

        @Volatile
        private var instance: VMCapFlagUtil? = null

        @JvmStatic
        fun get(context: Context): VMCapFlagUtil =
            instance ?: synchronized(this) {
                instance ?: VMCapFlagUtil(context.applicationContext).also { instance = it }
            }
    }
}
