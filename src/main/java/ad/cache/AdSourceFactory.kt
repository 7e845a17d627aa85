package ad.cache

import ad.base.AdSource

/**
 * AdSourceFactory：按类型创建 AdSource。
 * */
object AdSourceFactory {

    /** 当前始终返回 null */
    fun createAdSource(type: Int?): AdSource? = null
}
