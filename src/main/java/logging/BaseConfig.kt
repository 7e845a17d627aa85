/*
 * Sends messages to logcat at debug level under the caller's tag.
 */
package logging

import android.util.Log

/** Debug log of the network layer; callers only log while AppFlags.enabled is set. */
object BaseConfig {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Builds the message only when it is logged. */
    inline fun debug(tag: String, message: () -> String) {
        // Because the function is inline, the lambda creates no object at the call site.
        log(tag, message())
    }
}
