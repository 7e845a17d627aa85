/*
 * Keeps a bounded set of ad configs waiting to be shown, with every read and write guarded by one
 * lock object. Adding a config first drops entries that are no longer ready to show, then trims
 * the set to capacity. Polling removes and returns the smallest ready config.
 */
package ad.cache

import ad.AdConfig2
import app.ads.base.AdCacheObject

abstract class AdCachePool<T : AdCacheObject> {

    private var cache = HashSet<AdConfig2>()
    private val lock = Any()

    open val capacity: Int = 3

    val availableCount: Int
        get() = synchronized(lock) {
            removeExpired()
            capacity - cache.size
        }

    /**
     * Unlike availableCount, this counts entries that are no longer ready without removing them
     * first.
     */
    fun isFull(): Boolean = synchronized(lock) {
        cache.size >= capacity
    }

    fun addCache(cache: AdConfig2): Boolean {
        synchronized(lock) {
            removeExpired()
            // Rebuilds the set with the new entry and keeps at most capacity of them; the return
            // says whether the new entry survived the trim.
            this.cache = HashSet(
                this.cache
                    .toSet()
                    .plus(cache)
                    .toList()
                    .takeLast(capacity)
            )
            return this.cache.contains(cache)
        }
    }

    fun pollCache(): AdConfig2? {
        synchronized(lock) {
            // minOrNull relies on AdConfig2's own ordering; with nothing ready, remove(null)
            // changes nothing and null is returned.
            val minReady = cache.filter { it.isReadyToShow }.minOrNull()
            cache.remove(minReady)
            return minReady
        }
    }

    private fun removeExpired() {
        synchronized(lock) {
            cache.removeAll { isNotReady(it) }
        }
    }

    private fun isNotReady(it: AdConfig2): Boolean {
        return it.isReadyToShow.not()
    }
}
