/*
 * Each call starts a new scope on the Default dispatcher, and the returned Job is the only handle
 * to stop the loop. The pause counts from the end of block: with loopTime 1000 and a block taking
 * 200 ms, runs start about 1200 ms apart.
 */
package hj

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs [block] on a background thread after [delay] ms, then every [loopTime] ms until the returned job is cancelled. */
fun schedule(delay: Long, loopTime: Long, block: () -> Unit): Job =
    CoroutineScope(Dispatchers.Default).launch {
        delay(delay)
        while (isActive) {
            block()
            delay(loopTime)
        }
    }
