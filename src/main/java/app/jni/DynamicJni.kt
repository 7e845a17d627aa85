/*
 * The field is written only by register, under the object's lock, and it is volatile, so any
 * thread reads either null or the first application registered.
 */
package app.jni

import android.app.Application

/**
 * Registers, once per process, the application whose lifecycle methods the delegates implement.
 * MainAppDelegate registers from a coroutine, PluginAppDelegate synchronously; a second call is
 * ignored.
 */
class DynamicJni private constructor() {

    @Volatile
    var application: Application? = null
        private set

    @Synchronized
    fun register(app: Application) {
        if (application == null) {
            application = app
        }
    }

    companion object {
        private val instance = DynamicJni()

        @JvmStatic
        fun getInstance(): DynamicJni = instance
    }
}
