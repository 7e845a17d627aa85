/*
 * Preference-backed value: it is read through SpManager once, at construction, and later reads
 * come from memory. A change is stored in memory, persisted, activated and then broadcast, while
 * equal values are ignored.
 */
package app.context

import android.content.Context
import app.observable.ValueListener
import app.observable.ValueStore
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
	override fun addListener(o: ValueListener<T>) {
		// Duplicate registrations are ignored; a listener added while active gets the current
		// value right away.
		if (!listenerList.contains(o)) {
			listenerList.addElement(o)
			if (isActive) o.onChanged(this, value)
		}
	}

	private var valueHolder = SpManager.getValue(context, spFileName, key, defaultValue)
	override var value: T
		get() = valueHolder
		set(newValue) {
			if (newValue != valueHolder) {
				valueHolder = newValue
				SpManager.putValue(context, spFileName, key, newValue)
				// activate() runs before listeners, so they are notified.
				activate()
				notifyListeners(newValue)
			}
		}

	fun set(newValue: T) {
		value = newValue
	}
}
