package app.observable

import java.util.Vector

/**
 * Notifies argument-less listeners, which are kept in registration order and skipped if an equal
 * listener is already registered. There is no way to remove a listener.
 */
open class ActionEventSource {

  private val listeners = Vector<() -> Unit>()

  @Synchronized fun addListener(listener: () -> Unit) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener)
    }
  }

  fun observe(listener: () -> Unit) = addListener(listener)

  fun post() = notifyListeners()

  fun notifyListeners() {
    // last registered listener is notified first
    synchronized(this) {
      // Copying under the lock lets listeners run outside it, so they can register others without
      // blocking or changing the list mid-iteration.
      listeners.toTypedArray()
    }.reversed().forEach { it() }
  }
}
