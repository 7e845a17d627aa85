/*
 * Keeps one counter in the edit_guide preference file through SpManager, and the counter reads 0
 * until it is first written.
 */
package multiapp

import app.context.AppSettings
import app.prefs.SpManager

/**
 * Counts how often the grid's edit mode was entered; the grid shows its edit hint until the
 * first time.
 */
object EditGuide {
    private const val SP_FILE = "edit_guide"
    private const val KEY_COUNT = "count"

    fun getCount(): Int = SpManager.getInt(AppSettings.app, SP_FILE, KEY_COUNT, 0)

    /**
     * The read and the write are separate steps, so with a count of 2, one call stores 3.
     */
    fun increase() = SpManager.putInt(AppSettings.app, SP_FILE, KEY_COUNT, getCount() + 1)
}
