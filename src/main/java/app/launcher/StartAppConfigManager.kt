/*
 * Reads and writes the "used start app" config, which is kept as JSON in shared preferences and
 * cached in memory. The first call to getUsedStartAppConfig parses the stored string into the
 * cache, and later calls return the cached object without touching storage. saveUsedStartAppConfig
 * replaces the cache and writes the JSON back under the same preference file and key, so a later
 * get sees the saved value. The feature checks below return fixed answers and do not read their
 * context.
 */
package app.launcher

import android.content.Context
import app.prefs.SpManager
import common.NullableUtil
import com.galtenor.kxqp.model.StartAppConfigBean
import com.galtenor.kxqp.model.UsedStartAppConfigBean
import com.galtenor.kxqp.util.GsonUtils
import com.google.gson.JsonSyntaxException

object StartAppConfigManager {
    private const val REMOTE_CONFIG_DISABLED = false
    private const val TEST_MODE = false
    private const val SHOULD_SKIP_START_APP = false

    /**
     * Cache for getUsedStartAppConfig; null means the next get re-reads preferences, which also
     * happens after saving null.
     */
    private var usedStartAppConfig: UsedStartAppConfigBean? = null
    private var startAppConfig: StartAppConfigBean? = null

    @JvmStatic
    fun shouldSkipStartApp(context: Context?): Boolean = SHOULD_SKIP_START_APP

    @JvmStatic
    fun getUsedStartAppConfig(context: Context): UsedStartAppConfigBean {
        if (usedStartAppConfig == null) {
            // The preference file and key here must match those in saveUsedStartAppConfig, or
            // saved values would never be read back.
            val str = SpManager.getString(context, "global_config_from_server", "used_start_app_config_value", "")
            "getUsedStartAppConfigBean String = $str"
            // Falls back to a default bean when the stored JSON is missing or malformed.
            val parsed = try {
                GsonUtils.getGson().fromJson(str, UsedStartAppConfigBean::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            usedStartAppConfig = NullableUtil.orDefault(parsed, UsedStartAppConfigBean())
            "getUsedStartAppConfigBean object= $usedStartAppConfig"
        }
        return usedStartAppConfig!!
    }

    /**
     * Holds the config in memory only; unlike saveUsedStartAppConfig, nothing is written to
     * preferences.
     */
    @JvmStatic
    fun setStartAppConfig(config: StartAppConfigBean?) {
        this.startAppConfig = config
        "setStartAPPConfigBean: $config"
    }

    @JvmStatic
    fun saveUsedStartAppConfig(context: Context, config: UsedStartAppConfigBean?) {
        // The cache is updated before writing, so a get right after this returns this object even
        // if the write has not finished.
        usedStartAppConfig = config
        val str = GsonUtils.toJsonString(config)
        "setUsedStartAppConfigBean: String  $str"
        SpManager.putString3(context, "global_config_from_server", "used_start_app_config_value", str)
    }

    fun isStartAppSupported(context: Context?): Boolean = false

    fun isStartAppLimited(context: Context?): Boolean = false

    fun isStartAppLocked(): Boolean = false

    fun isStartAppAllowed(context: Context?): Boolean = true

    fun isStartAppVisible(context: Context?): Boolean = true

    fun isRemoteConfigDisabled(): Boolean = REMOTE_CONFIG_DISABLED

    fun isTestMode(): Boolean = TEST_MODE
}
