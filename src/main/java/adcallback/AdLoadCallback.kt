/*
 * Only onAdFailedToLoad is abstract; the start and loaded notices default to empty bodies.
 */
package adcallback

import ad.AdError
import app.ads.base.AdCacheObject

/**
 * Load callback of the ad layer: an ad object reports the start of its request, then the loaded ad
 * or the failure.
 */
interface AdLoadCallback {
    fun onAdStartLoad() {}

    fun onAdLoaded(ad: AdCacheObject) {}

    fun onAdFailedToLoad(adError: AdError)
}
