/*
 * launchCoroutine hands work to ConcurrentMapFactory's shared IO scope. subscribeResult has no
 * observeOn, so both callbacks run on the thread the source emits on, which is IO unless the
 * source moves it.
 */
package helpers

import common.ConcurrentMapFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = ConcurrentMapFactory.launch(block)

/** Runs the request on the IO scheduler and hands its result or error to the callbacks. */
fun <T : Any> Observable<T>.subscribeResult(onResult: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).subscribe({ onResult(it) }, { onError(it) })
