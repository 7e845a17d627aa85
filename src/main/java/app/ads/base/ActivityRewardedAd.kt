package app.ads.base

import android.app.Activity
import adcallback.AdListener
import adcallback.AdLoadCallback

/**
 * 基于 Activity 的激励广告抽象基类
 *
 * 提供基于 Activity 加载激励广告的能力
 */
abstract class ActivityRewardedAd : AdCacheObject() {

  /**
   * 加载激励广告
   *
   * @param activity 当前 Activity
   * @param adUnitId 广告单元 id
   * @param callback 广告加载监听器
   */
  abstract fun load(activity: Activity, adUnitId: String, callback: AdLoadCallback?)

  abstract fun showAd(activity: Activity, callback: AdListener)

}
