/*
 * Carries the place id and the cache, launch mode and start time settings for a load, set through
 * chained setters. AdConfig2 copies these values when it is made, so the setters must run before
 * that. buildStatistic starts an event with the place, cache and launch mode.
 */
package ad

class PreAdConfig(
    val placeId: Int)
{
    val placeIdString = placeId.toString()

    var cache: Boolean? = null
        private set
    var launchMode: Boolean? = null
        private set
    var startTime : Long = 0L
        private set

    fun setCache(cache: Boolean?): PreAdConfig {
        this.cache = cache
        return this
    }

    fun setLaunchMode(launchMode: Boolean?): PreAdConfig {
        this.launchMode = launchMode
        return this
    }

    fun setStartTime(startTime: Long): PreAdConfig {
        this.startTime = startTime
        return this
    }


    override fun toString(): String {
        return "PreAdConfig(placeId=$placeId, launchMode=$launchMode, cache=$cache)"
    }

    fun buildStatistic(eventId: Int): AdStatisticBean.Builder {
        return AdStatisticBean.Builder(eventId)
            .setPlaceId(placeId)
            .setCache(cache)
            .setLaunchMode(launchMode)
    }

}
