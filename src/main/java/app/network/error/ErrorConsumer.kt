/*
 * RxJava error consumer that prints each error's stack trace and then passes the error to the
 * current thread's uncaught-exception handler.
 */
package app.network.error

import io.reactivex.functions.Consumer

class ErrorConsumer : Consumer<Throwable> {

  override fun accept(throwable: Throwable) {
    throwable.printStackTrace()
    forwardToUncaughtHandler(throwable)
  }

  companion object {

    fun forwardToUncaughtHandler(error: Throwable) {
      val thread = Thread.currentThread()
      // The safe call skips forwarding when no handler is returned.
      thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
  }
}
