package helpers

import common.ConcurrentMapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = ConcurrentMapFactory.launch(block)
