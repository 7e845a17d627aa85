/*
 * Opens two private preference stores from the app context once, on first access to the object;
 * only timePrefs is visible to callers.
 */
package ad.cache

import android.content.Context
import android.content.SharedPreferences
import app.context.AppSettings

object AdSwitchPrefs {
    private val prefs: SharedPreferences
    val timePrefs: SharedPreferences

    init {
        val context = AppSettings.getApp()
        prefs = context.getSharedPreferences("adSwitcher", Context.MODE_PRIVATE)
        timePrefs = context.getSharedPreferences("adSwitcherTime", Context.MODE_PRIVATE)
    }
}
