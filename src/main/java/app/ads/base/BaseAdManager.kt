package app.ads.base

import android.app.Activity
import ad.AdConfig2
import ad.AdError
import common.ConcurrentMapFactory
import adcallbacks.AdLoadCallback
import adcallbacks.ShowCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告管理器基类
 *
 * @param A 广告缓存对象类型
 * @param S 广告展示回调类型
 */
abstract class BaseAdManager<A : AdCacheObject, S : ShowCallback> {

  protected val running = AtomicBoolean(false)

  protected abstract val adType: String
  private val tag: String = ""

  fun show(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
    val adTypeStr = adType
    val currentShowPlaceId = config.currentShowPlaceId
    StringBuilder().append(adTypeStr).append("_").append(currentShowPlaceId)

    // Preload takes precedence over bidding. When both are off, the callback fails with the load
    // error and no show is attempted.
    if (config.isPreloadEnabled) {
      showPrimary(activity, config, callback)
    } else if (config.isBiddingEnabled) {
      showFallback(activity, config, callback)
    } else {
      callback.onFailed(AdError.loadFailedError)
    }
  }

  abstract fun showPrimary(activity: Activity, config: AdConfig2, callback: AdLoadCallback)

  abstract fun showFallback(activity: Activity, config: AdConfig2, callback: AdLoadCallback)

  abstract fun showRewarded(activity: Activity, config: AdConfig2, callback: S)

  abstract fun showRewardedPrimary(activity: Activity, config: AdConfig2, callback: S)

  protected fun showAsync(activity: Activity, config: AdConfig2, callback: S) {
    val adTypeStr = adType
    val currentShowPlaceId = config.currentShowPlaceId
    StringBuilder().append(adTypeStr).append("_").append(currentShowPlaceId)

    // The cache check and the show both happen inside the launched block when it runs, not when
    // showAsync is called.
    ConcurrentMapFactory.launch {
      // With no cache object this reports a load failure. With a cache object but neither mode
      // enabled, it reports a show error.
      if (config.hasCacheObject()) {
        if (config.isPreloadEnabled) {
          showRewardedPrimary(activity, config, callback)
        } else if (config.isBiddingEnabled) {
          showRewarded(activity, config, callback)
        } else {
          callback.onFailed(AdError.showErrorError)
        }
      } else {
        callback.onFailed(AdError.loadFailedError)
      }
    }
  }

}
