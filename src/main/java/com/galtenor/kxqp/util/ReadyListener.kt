/*
 * A fun interface, so Kotlin callers can pass a lambda to ListenerManager.
 */
package com.galtenor.kxqp.util

/** Told once when what it waits for (a grid's first layout) is ready. */
fun interface ReadyListener {
    fun onReady()
}
