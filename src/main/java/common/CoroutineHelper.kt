/*
 * launch and launchIo both run on the shared IO scope. launchMain starts on IO and switches to the
 * main thread for the whole block, so it begins one dispatch later than
 * ConcurrentMapFactory.launchMain.
 */
package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/** Launches on the shared scope of ConcurrentMapFactory: background work on IO, view work on the main thread. */
object CoroutineHelper {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = ConcurrentMapFactory.launch(block)

    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = ConcurrentMapFactory.launch(block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job =
        ConcurrentMapFactory.launch { withContext(Dispatchers.Main, block) }

    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = launchMain(block)
}
