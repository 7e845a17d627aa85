/*
 * setReady copies and clears the list before notifying, so a listener added during onReady is kept
 * for later instead of changing the list being walked. A later setReady notifies only the
 * listeners added since.
 */
package com.galtenor.kxqp.util

/**
 * Listeners that wait for one event: added before it, they are told when it happens (in the order
 * added, then dropped); after it, a caller checks isReady and acts at once.
 */
class ListenerManager<T : ReadyListener> {
    private val listeners = ArrayList<T>()
    private var ready = false

    fun isReady(): Boolean = ready

    fun addListener(listener: T) {
        listeners.add(listener)
    }

    fun setReady() {
        ready = true
        val waiting = listeners.toList()
        listeners.clear()
        waiting.forEach { it.onReady() }
    }
}
