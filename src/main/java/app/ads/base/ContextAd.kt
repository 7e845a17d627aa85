package app.ads.base

import android.content.Context
import android.app.Activity
import android.view.ViewGroup
import adcallback.AdLoadCallback
import adcallback.Dummy

/**
 * 基于 Context 的广告抽象基类
 *
 * 提供基于 Context 加载广告的能力
 */
abstract class ContextAd : AdCacheObject() {

  /**
   * 加载广告
   *
   * @param context 上下文对象
   * @param adUnitId 广告单元 id
   * @param callback 广告加载回调
   */
  abstract fun load(context: Context, adUnitId: String, callback: AdLoadCallback?)

  abstract fun show(activity: Activity, container: ViewGroup?, callback: Dummy)

}
