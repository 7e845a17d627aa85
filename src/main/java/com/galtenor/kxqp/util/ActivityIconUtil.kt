/*
 * Each game id has two flags, stored under keys such as red_point_cleared_7 and clicked_7. Both
 * are absent by default and are only ever set to true.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.prefs.SpManager

/**
 * State of the activity (promotion) icons on the home grid, kept per game id in "activity_config":
 * the red point shows until it is cleared, the gif shows until the icon is clicked.
 */
object ActivityIconUtil {

    private const val SP_FILE = "activity_config"

    @JvmStatic
    fun needRedPoint(context: Context, gameId: Int): Boolean =
        !SpManager.getBoolean(context, SP_FILE, "red_point_cleared_$gameId", false)

    @JvmStatic
    fun clearRedPoint(context: Context, gameId: Int) {
        SpManager.putBoolean(context, SP_FILE, "red_point_cleared_$gameId", true)
    }

    @JvmStatic
    fun needShowGif(context: Context, gameId: Int): Boolean =
        !SpManager.getBoolean(context, SP_FILE, "clicked_$gameId", false)

    @JvmStatic
    fun markClicked(context: Context, gameId: Int) {
        SpManager.putBoolean(context, SP_FILE, "clicked_$gameId", true)
    }
}
