package app.ads.base

/**
 * 广告缓存对象的抽象基类
 *
 * 用于管理广告对象的可用性和优先级
 */
abstract class AdCacheObject {

  /**
   * 广告是否可用
   */
  open val isAvailable: Boolean
    get() = true

  /**
   * 广告优先级
   */
  open val priority: Double
    get() = 0.0

}
