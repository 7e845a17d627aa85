/*
 * Owns one process-wide scope on the IO dispatcher under a SupervisorJob. Every launch variant
 * here and in CoroutineHelper runs in it. The scope itself is never cancelled, so only the
 * returned Job stops a task. create builds a ConcurrentHashMap from pairs.
 */
package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's shared coroutine scope and concurrent-map builder. Background work runs on the IO
 * dispatcher; timers fire on the main thread, where the timed-out callbacks touch views. A failing
 * task does not cancel the others.
 */
object ConcurrentMapFactory {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Pairs are put in order, so a repeated key keeps its last value: create(1 to "a", 1 to "b")
     * maps 1 to "b".
     */
    fun <K : Any, V : Any> create(vararg entries: Pair<K, V>): ConcurrentHashMap<K, V> =
        ConcurrentHashMap<K, V>().apply { entries.forEach { put(it.first, it.second) } }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    fun launchAsync(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

    /**
     * Waits and runs on IO; cancelling the Job during the wait means block never starts.
     */
    fun launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            delay(delayMillis)
            block()
        }

    /** Runs [block] on the main thread after [delayMillis] unless the returned job is cancelled first. */
    fun schedule(delayMillis: Long, block: () -> Unit): Job =
        scope.launch(Dispatchers.Main) {
            // The wait suspends without blocking the main thread; block then runs there, unlike
            // launchDelayed, which stays on IO.
            delay(delayMillis)
            block()
        }

    fun delaySchedule(delayMillis: Long, block: () -> Unit): Job = schedule(delayMillis, block)
}
