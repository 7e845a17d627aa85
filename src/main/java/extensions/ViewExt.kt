package extensions

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun View.showByVisible() {
    visibility = View.VISIBLE
}

fun View.hideByGone() {
    visibility = View.GONE
}

/** Runs the request on the IO scheduler and hands its result or error to the callbacks. */
fun <T : Any> Observable<T>.bind(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).subscribe({ onSuccess(it) }, { onError(it) })
