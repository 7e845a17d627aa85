/*
 * Holds a value in memory only; setValue stores a changed value and notifies no one.
 */
package app.context

/**
 * 非sp存储 数据变化不广播
 */
class TransientValue<T>(override val defaultValue: T) : ValueHolder<T> {
	private var valueHolder = defaultValue
	override val value: T get() = valueHolder
	fun setValue(newValue: T) {
		if (newValue != valueHolder) {
			valueHolder = newValue
		}
	}
}
