package app.network.error

import io.reactivex.functions.Consumer as c_2

class ErrorConsumer : c_2<Throwable> {

  override fun accept(throwable: Throwable) {
    throwable.printStackTrace()
    forwardToUncaughtHandler(throwable)
  }

  companion object {

    fun forwardToUncaughtHandler(error: Throwable) {
      val thread = Thread.currentThread()
      // The handler is called directly, so the current thread keeps running after the error is
      // reported.
      thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
    }
  }
}
