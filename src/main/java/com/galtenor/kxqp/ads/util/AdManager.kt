/*
 * Keeps the parsed list in a volatile in-memory cache backed by a JSON string in private
 * preferences. updateAdConfigs replaces both and initialises each distinct platform factory. Reads
 * go through getConfigs, which falls back to preferences once and caches the result, so later
 * reads skip storage. Each getter takes the first config with the place id and supplies a default
 * when there is none.
 */
package com.galtenor.kxqp.ads.util

import android.content.Context
import com.galtenor.kxqp.ads.model.AdConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Ad configuration per place, as the server sends it (NewAdConfigUtil.requestAdConfig): kept in the
 * "ad_config" preferences and read by the ad managers; the platforms it names are initialised.
 */
object AdManager {

    private const val PREFS = "ad_config"
    private const val KEY_CONFIGS = "configs"

    @Volatile
    private var configs: List<AdConfig>? = null

    fun updateAdConfigs(context: Context, list: List<AdConfig>?) {
        // Null becomes an empty list, so a null update clears every place instead of keeping the
        // old ones.
        val value = list.orEmpty()
        // Memory is updated first, so readers see the new list even before the asynchronous apply
        // has written it.
        configs = value
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_CONFIGS, Gson().toJson(value)).apply()
        // distinct keeps a platform shared by several places from being initialised twice in one
        // update; types with no factory are skipped.
        value.mapNotNull { InitFactory.getFactoryByType(it.adType) }.distinct().forEach {
            InitFactory.init(context, it)
        }
    }

    private fun getConfigs(context: Context): List<AdConfig> {
        // Once a read or update has set the cache, it is returned, even when empty.
        configs?.let { return it }
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIGS, null)
        // No stored string gives an empty list; orEmpty also covers Gson returning null, and the
        // TypeToken makes Gson build AdConfig objects.
        val list: List<AdConfig> = json?.let {
            Gson().fromJson<List<AdConfig>>(it, object : TypeToken<List<AdConfig>>() {}.type)
        }.orEmpty()
        configs = list
        return list
    }

    /**
     * The first match wins when two configs share a place id.
     */
    private fun getConfig(context: Context, placeId: Int): AdConfig? =
        getConfigs(context).firstOrNull { it.placeId == placeId }

    /** The ad platform of the place, 0 when it has none. */
    fun getPlatform(context: Context, placeId: Int): Int = getConfig(context, placeId)?.adType ?: 0

    fun getAdUnitId(context: Context, placeId: Int): String? = getConfig(context, placeId)?.adUnitId

    /** The time a splash may wait for its ad, in ms. */
    fun getSplashOutTime(context: Context, placeId: Int): Long =
        getConfig(context, placeId)?.splashOutTime ?: 5000L

    /** Seconds before a failed native slot is fetched again. */
    fun getDelaySeconds(context: Context, placeId: Int): Long = getConfig(context, placeId)?.loopTime ?: 60L

    /** A place with a configured platform shows splash ads. */
    fun isSplashEnabled(context: Context, placeId: Int): Boolean = getPlatform(context, placeId) > 0

    /**
     * 3 when nothing is configured.
     */
    fun getMaxFailedCount(context: Context, placeId: Int): Int = getConfig(context, placeId)?.failedLimit ?: 3

    /** Cooldown after any splash, in seconds: the hot-start one for resume places, else the cold one. */
    fun getMinInterval(context: Context, placeId: Int): Long {
        val config = getConfig(context, placeId)
        // E.g. place 8 reads hotIntervalTime and place 1 reads coldIntervalTime; a missing value
        // gives 0.
        return (if (placeId == 8 || placeId == 13) config?.hotIntervalTime else config?.coldIntervalTime) ?: 0L
    }

    /** Seconds between two splashes of this place; 0 shows one every time. */
    fun getInterTime(context: Context, placeId: Int): Long = getConfig(context, placeId)?.intervalTime ?: 0L

    /** Minute of the day the splash loop window starts at, -1 for none. */
    fun getSplashStartMinute(context: Context, placeId: Int): Int = getConfig(context, placeId)?.startTime ?: -1

    /** The most native banner pages (place 5). */
    fun getBannerLimit(context: Context): Int = getConfig(context, 5)?.nativeBannerPages ?: 1
}
