/*
 * Wraps one SharedPreferences file opened by init; until init runs, every put is dropped and every
 * get returns its default. Writes go through apply, so they are queued and saved asynchronously.
 * The companion helpers and the instance's chaining put share the same prefs.
 */
package com.bytedance.applog.devtools

import android.content.Context
import android.content.SharedPreferences

/**
 * The devtools' stored settings (SharedPreferences "applog_devtools"): the enabled flag, the one-time
 * code and the floating button's position.
 */
class EventTracker private constructor() {

    fun put(key: String, value: Float): EventTracker {
        // Returns this so several floats can be written in one chain, each with its own apply.
        prefs?.edit()?.putFloat(key, value)?.apply()
        return this
    }

    companion object {
        @JvmField
        val instance = EventTracker()

        private var prefs: SharedPreferences? = null

        fun init(context: Context) {
            // MODE_PRIVATE keeps the file readable only by this app.
            prefs = context.getSharedPreferences("applog_devtools", Context.MODE_PRIVATE)
        }

        fun putInt(key: String, value: Int) {
            prefs?.edit()?.putInt(key, value)?.apply()
        }

        fun getInt(key: String, def: Int): Int = prefs?.getInt(key, def) ?: def

        fun getFloat(key: String, def: Float): Float = prefs?.getFloat(key, def) ?: def

        fun getString(key: String, def: String): String = prefs?.getString(key, def) ?: def

        fun putString(key: String, value: String) {
            prefs?.edit()?.putString(key, value)?.apply()
        }

        /** Stores the one-time code; initialize clears it with "" once it has been applied. */
        fun putString(code: String) = putString(CodeConfig.KEY, code)
    }
}
