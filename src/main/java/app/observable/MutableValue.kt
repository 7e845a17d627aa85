package app.observable

/**
 * Holds a value whose setter notifies ValueStore listeners only when the new value is not equal to
 * the current one.
 */
class MutableValue<T>(value: T) : ValueStore<T>() {

  @Volatile private var value: T = value

  @get:Synchronized @set:Synchronized var objectValue: T
    get() = value
    set(value) {
      if (this.value != value) {
        this.value = value
        // ValueStore.notifyListeners returns without notifying unless the store is active, so the
        // store must be activated first.
        activate()
        notifyListeners(value)
      }
    }
}
