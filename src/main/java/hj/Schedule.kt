package hj

import common.ConcurrentMapFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Runs [block] after [delay] ms, then every [loopTime] ms, until the returned job is cancelled. */
fun schedule(delay: Long, loopTime: Long, block: suspend () -> Unit): Job =
    ConcurrentMapFactory.launch {
        delay(delay)
        while (isActive) {
            block()
            delay(loopTime)
        }
    }
