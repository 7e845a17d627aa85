package app.context

import android.content.Context
import app.observer.ValueListener
import app.observer.ValueStore
import app.prefs.SpManager

/**
 * sp存储 数据变化需要广播
 */
class SharedPrefValue<T>(
	private val context: Context,
	private val spFileName: String, private val key: String,
	override val defaultValue: T,
) : ValueHolder<T>, ValueStore<T>() {

	@Synchronized
	fun addListener(o: ValueListener<T>) {
		// A listener is added once; re-adding is a no-op and gets no replay.
		if (!listeners().contains(o)) {
			listeners().addElement(o)
			// New listeners receive the current value at once only when isActive holds.
			if (isActive()) o.onValueChanged(this, value)
		}
	}

	/**
	 * Read once at construction; later external writes to the same key are not seen here.
	 */
	private var valueHolder = SpManager.getValue(context, spFileName, key, defaultValue)
	override val value get() = valueHolder
	fun setValue(newValue: T) {
		// Equal values skip both the disk write and notification.
		if (newValue != valueHolder) {
			valueHolder = newValue
			SpManager.putValue(context, spFileName, key, newValue)
			// onChanged runs before listeners, so they see its effect.
			onChanged()
			notifyListeners(newValue)
		}
	}
}
