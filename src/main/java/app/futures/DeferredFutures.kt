package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import dn.u0_2
import ic.d_2
import java.util.concurrent.CancellationException

object DeferredFutures {

    /**
     * Bridges a Deferred to a ListenableFuture, forwarding its result, failure or cancellation
     * to the future's completer.
     */
    fun <T> u0_2<out T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): d_2<T> {
        return CallbackToFutureAdapter.getFuture { completer ->
            completeFuture(this, tag, completer)
        }
    }

    private fun <T> completeFuture(
        deferred: u0_2<out T>,
        tag: Any?,
        completer: CallbackToFutureAdapter.Completer<T>
    ): Any? {
        // Runs once the deferred finishes; a null throwable means it completed normally.
        deferred.o0 { throwable ->
            if (throwable != null) {
                // Cancellation maps to a cancelled future rather than a failed one.
                if (throwable is CancellationException) {
                    completer.setCancelled()
                } else {
                    completer.setException(throwable)
                }
            } else {
                // Safe to read the result here because completion without a throwable was
                // signalled.
                completer.set(deferred.k())
            }
        }
        // The returned tag only labels the future for debugging.
        return tag
    }

}
