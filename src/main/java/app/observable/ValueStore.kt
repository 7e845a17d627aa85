package app.observable

import java.util.Vector

/**
 * Listener registry whose notifications are gated by the isActive flag. activate() arms the store,
 * and notifyListeners delivers once and then disarms it, so any further calls are dropped until
 * the store is activated again. Listeners run in reverse registration order, outside the lock.
 */
open class ValueStore<T> {

  private val listeners = Vector<ValueListener<T>>()

  @get:Synchronized
  var isActive: Boolean = false
    private set

  @Synchronized protected fun activate() {
    isActive = true
  }

  /**
   * Exposes the live Vector rather than a copy, so subclasses that iterate it should synchronize
   * on this.
   */
  protected val listenerList get() = listeners

  @Synchronized protected fun deactivate() {
    isActive = false
  }

  @Synchronized open fun addListener(o: ValueListener<T>) {
    if (!listeners.contains(o)) {
      listeners.addElement(o)
    }
  }

  fun observe(o: ValueListener<T>) = addListener(o)

  @Synchronized fun removeListener(o: ValueListener<T>) {
    listeners.removeElement(o)
  }

  fun notifyListeners(value: T) {
    val list = synchronized(this) {
      // This return exits notifyListeners itself, not just the synchronized block. Checking the
      // flag and clearing it under one lock means two racing calls deliver at most once per
      // activation.
      if (!isActive) return
      val list = listeners.toTypedArray()
      deactivate()
      list
    }
    // last registered listener is notified first
    list.reversed().forEach { it.onChanged(this, value) }
  }
}
