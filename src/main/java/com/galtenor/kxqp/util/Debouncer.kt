/*
 * Runs an action at most once until rearm is called; getAndSet keeps this true across threads.
 */
package com.galtenor.kxqp.util

import java.util.concurrent.atomic.AtomicBoolean

class Debouncer {
    private var armed = AtomicBoolean(true)

    fun rearm() {
        armed.set(true)
    }

    fun runOnce(action: () -> Unit) {
        if (armed.getAndSet(false)) action()
    }
}
