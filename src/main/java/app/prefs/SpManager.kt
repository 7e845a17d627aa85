/*
 * Wraps Android SharedPreferences behind an allow-list of file names. Every typed getter and
 * putter goes through getSpObject, which returns null for a null context, an empty name or a name
 * not on the list. When that happens, getters fall back to the caller's default and putters do
 * nothing, so a mistyped file name never creates a new preferences file through these paths.
 * Writes use apply, so they are queued to disk rather than written before the call returns.
 * getSharedPreferences and getSharedPreferences2 open a file directly and skip the list.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import app.context.AppSettings
import vip.KeyRegistry

/**
 * As a Kotlin object, the allow-list below is built once on first use, including whatever name
 * KeyRegistry.spFileName() returns at that moment, and getSpObject scans it linearly with
 * contains.
 */
object SpManager {

    private const val TAG = "SpManager"

    // Only these preference files can be opened through getSpObject
    private val validSpFiles = listOf(
        "app_position",
        "admob_award",
        "free_vip_sp",
        "sundry_config",
        "splash_config_new",
        "permission_config",
        "check_notification_permission",

        "pl_version_config", "pkg_list_for_b64", "statistic_flag", "statistic",
        "user_phone_info", "hello", "app_info", "privacy_rights",
        "obb_config", "global_config_from_server", "assistant_config", "pay_config",
        "user_info", "vm_flag_config", "pri_update", "zendesk_config",
        "app_update_config", "reward_config", "adSwitcher", "adSwitcherTime",
        "activity_config", "sp_incompatible_broadcast",

        "grade_config", "background_popup",
        "fake_device_info", "function_switch",
        "switch_permission", "push_config",

        "vm_plugin_config",
        "sp_app_guide",
        "domain_fetcher",

        "special_logic_config",
        "extractInfo",
        "doa_config",
        "low_api_config",
        "lock_app",
        "debug_config",
        "ip_config",
        "local_splash_config", "global_config",
        "parallel_ad", "UPLOADTIME",

        KeyRegistry.spFileName()
    )

    @JvmStatic
    fun removeKey(ctx: Context?, spFileName: String, spKey: String) {
        // Removal is silently skipped for a rejected file or a null context, and removing a key
        // that is absent changes nothing.
        getSpObject(ctx, spFileName)?.edit()?.remove(spKey)?.apply()
    }

    @JvmStatic
    fun getBoolean(ctx: Context?, spFileName: String, spKey: String, defaultValue: Boolean): Boolean {
        // Example: getBoolean(ctx, "not_listed", "k", true) logs the rejection inside getSpObject
        // and returns true without touching disk.
        return getSpObject(ctx, spFileName)?.getBoolean(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getInt(ctx: Context?, spFileName: String, spKey: String, defaultValue: Int): Int {
        return getSpObject(ctx, spFileName)?.getInt(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getLong(ctx: Context?, spFileName: String, spKey: String, defaultValue: Long): Long {
        return getSpObject(ctx, spFileName)?.getLong(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getSpObject(context: Context?, spFileName: String): SharedPreferences? {
        // An empty name is refused before the allow-list check, so it never reaches
        // getSharedPreferences.
        if (context == null || TextUtils.isEmpty(spFileName)) {
            return null
        }
        if (validSpFiles.contains(spFileName)) {

            // The application context is used in preference to the one passed in;
            // AppSettings.getApp() is tried only when applicationContext is null, and the safe
            // call yields null if that is null as well.
            return (context.applicationContext ?: AppSettings.getApp())
                ?.getSharedPreferences(spFileName, Context.MODE_PRIVATE)

        } else {
            // Logs at error level and returns null, which callers turn into their default or a
            // skipped write.
            Log.e(TAG, "getSpObject invalid $spFileName")
            return null
        }
    }

    @JvmStatic
    fun <T> getValue(context: Context, spFileName: String, key: String, defaultValue: T): T {
        // Dispatches on the runtime type of defaultValue, so the default also decides which typed
        // getter reads the key; for example, getValue(ctx, f, "n", 0L) goes to getLong. Any other
        // type, such as Double, returns the default without reading.
        return when (defaultValue) {
            is Int -> {
                getInt(context, spFileName, key, defaultValue as Int) as T
            }
            is Long -> {
                getLong(context, spFileName, key, defaultValue as Long) as T
            }
            is Float -> {
                getFloat(context, spFileName, key, defaultValue as Float) as T
            }
            is Boolean -> {
                getBoolean(context, spFileName, key, defaultValue as Boolean) as T
            }
            is String -> {
                getString(context, spFileName, key, defaultValue as String) as T
            }
            is Set<*> -> {
                // The set's element type is not checked at runtime; the cast only satisfies the
                // signature.
                getStringSet(context, spFileName, key, defaultValue as Set<String>) as T
            }
            else -> {
                defaultValue
            }
        }
    }

    @JvmStatic
    fun getStringSet(ctx: Context?, spFileName: String, spKey: String, defaultValue: Set<String>): Set<String> {
        return getSpObject(ctx, spFileName)?.getStringSet(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getString(ctx: Context?, spFileName: String, spKey: String, defaultValue: String): String {
        return getSpObject(ctx, spFileName)?.getString(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putBoolean2(ctx: Context?, spFileName: String, spKey: String, spValue: Boolean) {
        getSpObject(ctx, spFileName)?.edit()?.putBoolean(spKey, spValue)?.apply()
    }

    @JvmStatic
    fun putInt2(ctx: Context?, spFileName: String, spKey: String, spValue: Int) {
        getSpObject(ctx, spFileName)?.edit()?.putInt(spKey, spValue)?.apply()
    }

    @JvmStatic
    fun putLong2(ctx: Context?, spFileName: String, spKey: String, spValue: Long) {
        getSpObject(ctx, spFileName)?.edit()?.putLong(spKey, spValue)?.apply()
    }

    @JvmStatic
    fun <T> putValue(context: Context, spFileName: String, key: String, value: T) {
        // Uses the same type dispatch as getValue; a value of any other type, or null, matches no
        // branch and nothing is written.
        when (value) {
            is Int -> {
                putInt2(context, spFileName, key, value)
            }
            is Long -> {
                putLong2(context, spFileName, key, value)
            }
            is Float -> {
                putFloat2(context, spFileName, key, value)
            }
            is Boolean -> {
                putBoolean2(context, spFileName, key, value)
            }
            is String -> {
                putString3(context, spFileName, key, value)
            }
            is Set<*> -> {
                putStringSet2(context, spFileName, key, value as Set<String?>)
            }
        }
    }

    @JvmStatic
    fun putStringSet2(ctx: Context?, spFileName: String, spKey: String, spValue: Set<String?>?) {
        // A null spValue is passed straight to the editor, where Android treats a null set as
        // removing the key.
        getSpObject(ctx, spFileName)?.edit()?.putStringSet(spKey, spValue)?.apply()
    }

    @JvmStatic
    fun putString3(ctx: Context?, spFileName: String, spKey: String, spValue: String?) {
        getSpObject(ctx, spFileName)?.edit()?.putString(spKey, spValue)?.apply()
    }


    @JvmStatic
    fun getFloat(ctx: Context?, spFileName: String, spKey: String, defaultValue: Float): Float {
        return getSpObject(ctx, spFileName)?.getFloat(spKey, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getSharedPreferences2(context: Context, spFileName: String): SharedPreferences {
        // Unlike getSpObject, this opens any name on the given context, with no allow-list or null
        // checks.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putFloat2(ctx: Context?, spFileName: String, spKey: String, spValue: Float) {
        getSpObject(ctx, spFileName)?.edit()?.putFloat(spKey, spValue)?.apply()
    }

    /**
     * Delegates to putBoolean2; putInt, putLong and putString below do the same with their
     * numbered counterparts.
     */
    @JvmStatic
    fun putBoolean(ctx: Context?, spFileName: String, spKey: String, spValue: Boolean) = putBoolean2(ctx, spFileName, spKey, spValue)

    @JvmStatic
    fun putInt(ctx: Context?, spFileName: String, spKey: String, spValue: Int) = putInt2(ctx, spFileName, spKey, spValue)

    @JvmStatic
    fun putLong(ctx: Context?, spFileName: String, spKey: String, spValue: Long) = putLong2(ctx, spFileName, spKey, spValue)

    @JvmStatic
    fun putString(ctx: Context?, spFileName: String, spKey: String, spValue: String?) = putString3(ctx, spFileName, spKey, spValue)

    @JvmStatic
    fun getSharedPreferences(context: Context, spFileName: String) = getSharedPreferences2(context, spFileName)
}
