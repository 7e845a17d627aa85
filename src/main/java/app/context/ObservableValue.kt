/*
 * Holds a value in memory only; an assignment that changes the value notifies listeners with the
 * new value, and set() delegates to it.
 */
package app.context

import app.observable.ValueEventSource

/**
 * 非sp存储 数据变化需要广播
 */
class ObservableValue<T>(override val defaultValue: T) : ValueEventSource<T>(), ValueHolder<T> {
	private var valueHolder = defaultValue
	override var value: T
		get() = valueHolder
		set(newValue) {
			if (newValue != valueHolder) {
				valueHolder = newValue
				notifyListeners(newValue)
			}
		}

	fun set(newValue: T) {
		value = newValue
	}
}
