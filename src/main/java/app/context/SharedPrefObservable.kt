/*
 * Nothing is cached: every read of value goes back to SpManager, and set and record are plain
 * aliases of setValue.
 */
package app.context

import android.content.Context
import app.prefs.SpManager

/**
 * sp存储 数据变化不广播
 */
class SharedPrefObservable<T>(
	private val context: Context,
	private val spFileName: String, private val key: String,
	override val defaultValue: T,
) : ValueHolder<T> {

	override val value: T get() = SpManager.getValue(context, spFileName, key, defaultValue)

	fun setValue(newValue: T) {
		SpManager.putValue(context, spFileName, key, newValue)
	}

	fun set(newValue: T) = setValue(newValue)

	fun record(newValue: T) = setValue(newValue)

	/**
	 * Removes the stored value, so the default is read again.
	 */
	fun reset() = SpManager.removeKey(context, spFileName, key)

	/**
	 * True while nothing is stored under the key yet.
	 */
	fun isActive(): Boolean = SpManager.getSpObject(context, spFileName)?.contains(key) != true

	/**
	 * A null preferences object also counts as nothing stored, so this is true until a value is
	 * written and again after reset.
	 */
	fun isDefault(): Boolean = isActive()
}
