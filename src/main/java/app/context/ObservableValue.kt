package app.context

import app.observer.ObservableBase

/**
 * 非sp存储 数据变化需要广播
 */
class ObservableValue<T>(override val defaultValue: T) : ObservableBase<T>(), ValueHolder<T> {
	/**
	 * Starts at the default; listeners fire only on a real change.
	 */
	private var valueHolder = defaultValue
	override val value: T get() = valueHolder
	fun setValue(newValue: T) {
		// Equal values are ignored, so listeners never see repeated notifications.
		if (newValue != valueHolder) {
			valueHolder = newValue
			notifyListeners(newValue)
		}
	}
}
