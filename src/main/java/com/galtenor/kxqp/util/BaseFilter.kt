/*
 * recordLaunchEntry keeps the entry in a static field. apply, given that entry after a launch
 * succeeds, adds one to the entry's counter and clears the field.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.prefs.SpManager

/**
 * Where the last clone launch was asked from (1 the home-screen icon, 2 a desktop shortcut, 0 none);
 * a launch that succeeds counts it once per entry in the "statistic" preferences.
 */
open class BaseFilter {
    companion object {
        private var entry = 0

        @JvmStatic
        fun recordLaunchEntry(entry: Int) {
            this.entry = entry
        }

        @JvmStatic
        fun current(): Int = entry

        @JvmStatic
        fun apply(context: Context, entry: Int) {
            // Entry 0 counts nothing and leaves the field unchanged.
            if (entry == 0) return
            val key = "launch_entry_$entry"
            // Entry 2 increments launch_entry_2, so three successful shortcut launches leave that
            // counter at 3.
            SpManager.putInt2(context, "statistic", key, SpManager.getInt(context, "statistic", key, 0) + 1)
            this.entry = 0
        }
    }
}
