/*
 * Writes error-level messages to logcat through android.util.Log.
 */
package h4

import android.util.Log

object L {

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
