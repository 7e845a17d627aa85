/*
 * A family of preference keys, each built as keyPrefix + suffix in one file, with every value
 * cached after its first read. Example: prefix "w4c_open_times_" and suffix "x" map to key
 * "w4c_open_times_x".
 */
package app.context

import android.content.Context
import app.prefs.SpManager
import java.util.concurrent.ConcurrentHashMap

/**
 * 可以根据key后缀生成多个sp配置
 */
class SuffixedSharedPref<T>(
	private val context: Context,
	private val spFileName: String, private val keyPrefix: String,
	private val defaultValue: T

) {
	private var cache = ConcurrentHashMap<String, T>()
	fun getValueForSuffix(suffix: String): T = cache[keyPrefix + suffix] ?: run {
		SpManager.getValue(context, spFileName, keyPrefix + suffix, defaultValue)
			.also { cache[keyPrefix + suffix] = it }
	}

	fun setValueForSuffix(suffix: String, value: T?) {
		// A null or unchanged value is ignored; otherwise the cache is updated before the
		// preference is written.
		if (value != null && value != getValueForSuffix(suffix)) {
			cache[keyPrefix + suffix] = value
			SpManager.putValue(context, spFileName, keyPrefix + suffix, value)
		}
	}

}
