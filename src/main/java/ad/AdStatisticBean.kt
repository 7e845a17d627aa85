/*
 * Freezes the fields of a statistic event. The Builder collects them through chained setters,
 * build copies them into this bean's read-only fields, and toParamMap turns part of them into
 * report parameters. AdConfig2 and PreAdConfig create the builders, so the values come from the
 * source that was loading or showing.
 */
package ad

import android.content.Context
import app.context.AppSettings

class AdStatisticBean(builder: Builder) {

    private val eventId = builder.getEventId()

    /**
     * 代码位
     */
    private val placeId = builder.getPlaceId()

    /**
     * 是否缓存命中
     */
    private val cache = builder.getCache()

    private val time = builder.getTime()

    private val value = builder.getValue()

    private val platform = builder.getPlatform()

    private val subPlatform = builder.getSubPlatform()

    private val adUnitId = builder.getAdUnitId()

    private val tag = builder.getTag()

    private val uvTag = builder.getUvTag()

    private val launchMode = builder.getLaunchMode()

    /**
     * Read from the app settings when the bean is built, not when it is reported.
     */
    private val foreground: Boolean = AppSettings.statisticFlag.value

    private val loadPlaceId = builder.getLoadPlaceId()

    fun getEventId(): Int = eventId

    fun getPlaceId(): Int = placeId

    /**
     * The map always has ad_position; platform, is_cache, time_gap and value appear only when set,
     * and the other fields stay out of it.
     */
    fun toParamMap(context: Context): Map<String, Any> {
        val paramsMap = mutableMapOf<String, Any>()
        //广告位
        paramsMap["ad_position"] = when (placeId) {
            1 -> 1
            2 -> 2
            3 -> 4
            8, 13 -> 6
            else -> ""
        }
        //平台
        platform?.let {
            paramsMap["platform"] = it
        }
        //是否缓存命中
        cache?.let {
            // For place 2 the load place decides first: a load place of 1 gives 3 and 8 gives 4;
            // otherwise a cache hit gives 2 and a miss gives 1. E.g. placeId 2, loadPlaceId 8 and
            // cache false give 4. Other places give 2 for a hit and 1 for a miss.
            paramsMap["is_cache"] = if (placeId == 2) {
                when {
                    loadPlaceId == 1 -> 3
                    loadPlaceId == 8 -> 4
                    it -> 2
                    else -> 1
                }
            } else {
                if (!it) 1 else 2
            }
        }
        time?.let {
            paramsMap["time_gap"] = it
        }
        value?.let {
            paramsMap["value"] = it
        }
        // Returns a new map, so later changes to the working map cannot reach the caller.
        return paramsMap.toMap()
    }

    override fun toString(): String {
        return "AdStatisticBean(eventId=$eventId, placeId=$placeId, cache=$cache, " +
                "time=$time, value=$value, platform=$platform, subPlatform=$subPlatform, " +
                "adUnitId=$adUnitId, tag=$tag, uvTag=$uvTag, launchMode=$launchMode, " +
                "foreground=$foreground, " +
                "loadPlaceId=$loadPlaceId)"
    }

    /**
     * Every field starts unset (null, or 0 for placeId), and each setter returns the builder for
     * chaining.
     */
    class Builder(private val eventId: Int) {
        /**
         * 代码位
         */
        private var placeId: Int = 0

        /**
         * 是否缓存命中
         */
        private var cache: Boolean? = null

        private var time: Long? = null

        private var value: Double? = null

        private var platform: Int? = null

        private var subPlatform: String? = null

        private var tag: String? = null

        private var uvTag: String? = null

        private var adUnitId: String? = null

        private var launchMode: Boolean? = null

        private var loadPlaceId : Int? = null

        private var cacheCheckPosition : Int? = null

        fun getEventId(): Int = eventId

        fun getPlaceId(): Int = placeId

        fun getCache(): Boolean? = cache

        fun getTime(): Long? = time

        fun getValue(): Double? = value

        fun getPlatform(): Int? = platform

        fun getSubPlatform(): String? = subPlatform

        fun getTag(): String? = tag

        fun getUvTag(): String? = uvTag

        fun getAdUnitId(): String? = adUnitId

        fun getLaunchMode(): Boolean? = launchMode

        fun getLoadPlaceId(): Int? = loadPlaceId

        fun setPlaceId(placeId: Int) = apply { this.placeId = placeId }

        fun setCache(cache: Boolean?) = apply { this.cache = cache }

        fun setValue(value: Double) = apply { this.value = value }

        /**
         * Stores the time since startLoadTime in milliseconds, e.g. a start of 1000 with now at
         * 1500 gives 500; a null start leaves time unset.
         */
        fun setTimeFrom(startLoadTime: Long?) = apply {
            if (startLoadTime != null) {
                this.time = System.currentTimeMillis() - startLoadTime
            }

        }

        fun setPlatform(platform: Int?) = apply { this.platform = platform }

        fun setSubPlatform(subPlatform: String?) = apply { this.subPlatform = subPlatform }

        fun setTag(tag: String?) = apply { this.tag = tag }

        fun setUvTag(uvTag: String?) = apply { this.uvTag = uvTag }

        fun setAdUnitId(adUnitId: String?) = apply { this.adUnitId = adUnitId }

        fun setLaunchMode(launchMode: Boolean?) = apply { this.launchMode = launchMode }

        fun setLoadPlaceId(loadPlaceId: Int?) = apply { this.loadPlaceId = loadPlaceId }

        fun setCacheCheckPosition(cacheCheckPosition: Int?)= apply { this.cacheCheckPosition = cacheCheckPosition }

        fun build(): AdStatisticBean {
            return AdStatisticBean(this)
        }
    }
}
