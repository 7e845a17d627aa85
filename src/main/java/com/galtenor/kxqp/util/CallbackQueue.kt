/*
 * enqueue and drain bracket one load. The first enqueue returns false, which tells the caller to
 * start loading, and drain ends the load.
 */
package com.galtenor.kxqp.util

/**
 * Callbacks that wait for a load in progress. The caller holds the lock that guards the load.
 */
class CallbackQueue<T> {
    private val waiting = mutableListOf<T>()
    private var loading = false

    /** Queues [callback] (null only marks the load); true when a load was already running. */
    fun enqueue(callback: T?): Boolean {
        val running = loading
        loading = true
        callback?.let { waiting.add(it) }
        return running
    }

    /** Ends the load and hands each waiting callback to [dispatch], in the order they came. */
    fun drain(dispatch: (T) -> Unit) {
        val ready = waiting.toList()
        waiting.clear()
        // The list is copied and the flag cleared before dispatch, so a callback that enqueues
        // starts a fresh load instead of joining this one.
        loading = false
        ready.forEach(dispatch)
    }
}
