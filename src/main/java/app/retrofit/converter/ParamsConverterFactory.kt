/*
 * Builds request converters that merge device common parameters into the JSON body and send it
 * unencoded as application/json. Responses come from JsonConverterFactory.
 */
package app.retrofit.converter

import java.lang.reflect.Type

/**
 * 参数转换器工厂
 * 用于在请求中添加公共参数
 */
object ParamsConverterFactory : ConverterFactory() {

    /**
     * 获取请求转换器
     * 创建参数请求转换器
     */
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return { type: Type -> createParamsRequestConverter(type) }
    }

    /**
     * 获取响应转换器
     * 使用默认的JSON响应转换器
     */
    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return JsonConverterFactory.getResponseConverter()
    }

    /**
     * 创建参数请求转换器
     * 配置添加公共参数
     */
    private fun createParamsRequestConverter(type: Type): RequestBodyConverter<Any> {
        // Body keys are written over the common parameters, so a field present in both keeps the
        // body's value.
        return RequestBodyConverter(
            ConverterConfig.Builder()
                .setAddParams(true)  // 添加公共参数
                .build(), type
        )
    }
}
