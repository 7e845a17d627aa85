package app.observable

import java.util.Vector

/**
 * Broadcasts a value to function listeners, with observe and addObserver as aliases for adding and
 * removeObserver for removing. Equal duplicates are ignored. Removal matches by equality, so the
 * same function instance that was added must be passed.
 */
open class ValueEventSource<T> {

  private val listeners = Vector<(T) -> Unit>()

  @Synchronized fun addListener(listener: (T) -> Unit) {
    if (!listeners.contains(listener)) {
      listeners.addElement(listener)
    }
  }

  @Synchronized fun removeListener(listener: (T) -> Unit) {
    listeners.remove(listener)
  }

  fun observe(listener: (T) -> Unit) = addListener(listener)

  fun addObserver(listener: (T) -> Unit) = addListener(listener)

  fun removeObserver(listener: (T) -> Unit) = removeListener(listener)

  fun notifyListeners(value: T) {
    // last registered listener is notified first
    synchronized(this) {
      // The snapshot is taken under the lock and the callbacks run outside it, so a listener may
      // add or remove listeners during notification.
      listeners.toTypedArray()
    }.reversed().forEach { it(value) }
  }
}
