/*
 * Holds a value in memory only and notifies listeners through ActionEventSource when setValue
 * stores a different value.
 */
package app.context

import app.observable.ActionEventSource

/**
 * 非sp存储 数据变化需要广播
 */
class ObservableFlag<T>(override val defaultValue: T) : ActionEventSource(), ValueHolder<T> {
	private var valueHolder = defaultValue
	override val value: T get() = valueHolder
	fun setValue(newValue: T) {
		if (newValue != valueHolder) {
			valueHolder = newValue
			notifyListeners()
		}
	}
}
