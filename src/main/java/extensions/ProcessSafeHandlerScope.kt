/*
 * Runs blocks on the IO dispatcher; the private scope is never cancelled here, so a launched block
 * lives until it ends or its returned Job is cancelled.
 */
package extensions

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Scope for fire-and-forget work in any process: a failing block is logged and neither cancels the
 * other blocks nor crashes the process.
 */
object ProcessSafeHandlerScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Log.e("ProcessSafeHandlerScope", "block failed", e)
    })

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
