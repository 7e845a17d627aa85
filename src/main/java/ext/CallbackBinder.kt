/*
 * subscribeOn moves the work to the IO scheduler, but nothing moves results back. onNext and
 * onError therefore run off the main thread and must not touch views directly. Disposing the
 * returned Disposable stops delivery; bind is the same call.
 */
package ext

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/** Runs a request on the IO scheduler and hands its result or error to the given consumers. */
object CallbackBinder {

    @JvmStatic
    fun <T : Any> subscribe(
        observable: Observable<T>,
        onNext: Consumer<in T>,
        onError: Consumer<in Throwable>
    ): Disposable = observable.subscribeOn(Schedulers.io()).subscribe(onNext, onError)

    @JvmStatic
    fun <T : Any> bind(
        observable: Observable<T>,
        onNext: Consumer<in T>,
        onError: Consumer<in Throwable>
    ): Disposable = subscribe(observable, onNext, onError)
}
