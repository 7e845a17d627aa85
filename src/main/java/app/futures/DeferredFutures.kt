/*
 * Adapts a coroutine Deferred into a ListenableFuture for code that expects futures. The extension
 * builds the future through CallbackToFutureAdapter, whose callback attaches a completion handler
 * to the Deferred and returns the tag that labels the future.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

object DeferredFutures {

    /**
     * Bridges a Deferred to a ListenableFuture, forwarding its result, failure or cancellation
     * to the future's completer.
     */
    fun <T> Deferred<out T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> {
        return CallbackToFutureAdapter.getFuture { completer ->
            completeFuture(this, tag, completer)
        }
    }

    private fun <T> completeFuture(
        deferred: Deferred<out T>,
        tag: Any?,
        completer: CallbackToFutureAdapter.Completer<T>
    ): Any? {
        deferred.invokeOnCompletion { throwable ->
            if (throwable != null) {
                // Cancellation reaches the handler as a CancellationException, so it becomes a
                // cancelled future rather than a failed one.
                if (throwable is CancellationException) {
                    completer.setCancelled()
                } else {
                    completer.setException(throwable)
                }
            } else {
                // A null throwable means normal completion, so getCompleted returns the value
                // without throwing.
                completer.set(deferred.getCompleted())
            }
        }
        return tag
    }

}
