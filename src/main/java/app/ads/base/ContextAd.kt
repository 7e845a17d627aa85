package app.ads.base

import android.content.Context
import adcallbacks.AdLoadCallback2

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
   * @param callback 广告加载回调
   */
  abstract fun load(context: Context, callback: AdLoadCallback2?)

}
