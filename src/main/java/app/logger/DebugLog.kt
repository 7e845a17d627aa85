/*
 * log builds its message only when Log.isLoggable allows the level; loge skips that check and
 * always writes at error level.
 */
package app.logger

import android.util.Log

object DebugLog {

    /** Logs at the android.util.Log priority [level]; the message is built only when that level is loggable. */
    @JvmStatic
    fun log(tag: String, level: Int, message: () -> String) {
        if (Log.isLoggable(tag, level)) {
            Log.println(level, tag, message())
        }
    }
}

fun loge(tag: String, message: String) {
    Log.e(tag, message)
}
