package extensions

import ext.CallbackBinder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Runs the request on the IO scheduler and hands its result to [onSuccess] or its error to [onError]. */
fun <T : Any> Observable<T>.bind(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    CallbackBinder.bind(this, { onSuccess(it) }, { onError(it) })
