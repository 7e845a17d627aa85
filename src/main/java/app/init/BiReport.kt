/*
 * Collects event parameters and sends them to AppLog as custom events. A BiReport gathers
 * key/value pairs into a JSONObject, created on first use, through chainable put methods, and send
 * passes them to AppLog.onEventV3. The companion's entry points all delegate to
 * trackEventWithParams. That method does nothing unless the privacy flag is set. Otherwise it
 * launches a coroutine that fills a fresh BiReport from the optional supplier, adds the version,
 * AB-group and vm fields, and sends it.
 */
package app.init

import com.bytedance.applog.AppLog
import app.context.AppSettings
import appinfo.AppVersionInfo
import common.CoroutineHelper
import org.json.JSONArray
import org.json.JSONObject

class BiReport {
    private val params by lazy {
        JSONObject()
    }

    fun send(eventName: String) {
        val logMessage = "trackEvent: eventName: $eventName : $params"

        // When nothing was added, the event goes out with null instead of an empty JSONObject.
        if (params.length() == 0 ) {
            AppLog.onEventV3(eventName, null)
        } else {
            AppLog.onEventV3(eventName, params)
        }
    }

    fun putDouble(key: String, eventVal: Double): BiReport {
        params.put(key, eventVal)
        return this
    }

    fun putFloat(key: String, eventVal: Float): BiReport {
        params.put(key, eventVal)
        return this
    }

    fun putInt(key: String, eventVal: Int): BiReport {
        params.put(key, eventVal)
        return this
    }

    fun putLong(key: String, eventVal: Long): BiReport {
        params.put(key, eventVal)
        return this
    }

    /**
     * With org.json, putting a null value removes the key instead of storing a null.
     */
    fun putString(key: String, eventVal: String?): BiReport {
        params.put(key, eventVal)
        return this
    }

    fun putJsonArray(key: String, eventVal: JSONArray): BiReport {
        params.put(key, eventVal)
        return this
    }

    fun putBoolean(key: String, eventVal: Boolean): BiReport {
        params.put(key, eventVal)
        return this
    }

    /**
     * A null map adds nothing. Arrays and collections become JSONArray values, and any other
     * non-null type is stored as its toString text, so a Short 5 becomes "5". Null values are
     * skipped.
     */
    fun putAll(map: Map<String, Any?>?): BiReport {
        map?.forEach { (key, value) ->
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is String -> putString(key, value)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is JSONArray -> putJsonArray(key, value)
                is Array<*> -> putJsonArray(key,  JSONArray(value))
                is Collection<*> -> putJsonArray(key, JSONArray(value))
                else -> value?.let { putString(key, it.toString()) }
            }
        }
        return this
    }

    companion object {
        fun create() = BiReport()


        /**
         * Returns the companion object itself, not a BiReport.
         */
        val instance get() = this

        @JvmStatic
        @JvmOverloads
        fun trackEvent(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) {
            trackEventWithParams(eventName, paramsSupplier)
        }

        @JvmStatic
        fun report(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) = trackEventWithParams(eventName, paramsSupplier)

        fun da(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) = trackEventWithParams(eventName, paramsSupplier)

        fun track(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) = trackEventWithParams(eventName, paramsSupplier)

        fun logEvent(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) = trackEventWithParams(eventName, paramsSupplier)

        fun trackLazy(eventName: String, paramsSupplier: () -> Map<String, Any?>) = trackEventWithParams(eventName, paramsSupplier)

        fun trackEventLazy(eventName: String, paramsSupplier: () -> Map<String, Any?>) = trackEventWithParams(eventName, paramsSupplier)

        @JvmStatic
        fun trackEventWithParams(eventName: String, paramsSupplier: (() -> Map<String, Any?>)? = null) {
            // Returning here also means the supplier is never called while the privacy flag is
            // off.
            if (!AppSettings.privacyRightsNewUserPop.current()) {
                return
            }

            // 在协程中收集参数并上报
            CoroutineHelper.launch {
                // The supplier runs inside the launched block, not at the call site, so it reads
                // state as it stands when the coroutine runs.
                val instance = if (paramsSupplier != null) {
                    val map = paramsSupplier()
                    BiReport.create().putAll(map)
                } else {
                    BiReport.create()
                }
                // These keys are written after the supplier's map, so a supplied "vc", "vn",
                // "ab_group" or "vm" is overwritten.
                instance.putInt("vc", AppSettings.versionCode.get())
                    .putString("vn", AppSettings.versionName.get())
                    .putString("ab_group", AppSettings.abTestType.valueSafe)
                    .putInt("vm", AppVersionInfo.getVmType(AppSettings.app))
                    .send(eventName)
            }
        }
    }
}
