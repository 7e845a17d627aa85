/*
 * compareAndSet makes the gate hold across threads: of concurrent runOnce calls, only one runs its
 * task until rearm.
 */
package com.galtenor.kxqp.util

import java.util.concurrent.atomic.AtomicBoolean

/** Lets a task run once until [rearm] opens the gate again. */
class OneShotGate {
    private val done = AtomicBoolean(false)

    fun runOnce(task: () -> Unit) {
        if (done.compareAndSet(false, true)) {
            task()
        }
    }

    fun rearm() {
        done.set(false)
    }
}
