package logging

import android.util.Log

/** Debug log of the network layer; callers only log while AppFlags.enabled is set. */
object BaseConfig {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
