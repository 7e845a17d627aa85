package ad.cache

import com.galtenor.kxqp.ads.base.BaseFactory
import com.galtenor.kxqp.ads.util.InitFactory

/**
 * AdSourceFactory：按类型创建 BaseFactory。
 * */
object AdSourceFactory {

    /** 按广告平台返回其工厂，不支持的平台返回 null */
    fun createAdSource(type: Int?): BaseFactory? = InitFactory.getFactoryByType(type)
}
