/*
 * Provides the baseline converters, both built from a default config. Requests are serialized to
 * JSON with no parameter merging, form conversion or encoding, and responses are parsed without
 * decoding. Several other factories reuse its response converter.
 */
package app.retrofit.converter

import java.lang.reflect.Type

/**
 * JSON转换器工厂
 * 用于在请求和响应中处理JSON数据
 */
object JsonConverterFactory : ConverterFactory() {
    /**
     * 创建请求转换器
     * 用于将请求体转换为JSON格式
     */
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return { type: Type -> createJsonRequestConverter(type) }
    }

    /**
     * 创建响应转换器
     * 用于将响应体转换为指定类型
     */
    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return { type: Type -> createJsonResponseConverter(type) }
    }

    /**
     * 创建JSON请求转换器
     * 使用默认配置的请求转换器
     */
    private fun createJsonRequestConverter(type: Type): RequestBodyConverter<Any> {
        // A default Builder leaves both flags false and both functions null, so convert ends by
        // sending the JSON text as application/json.
        return RequestBodyConverter(ConverterConfig.Builder().build(), type)
    }

    /**
     * 创建JSON响应转换器
     * 使用默认配置的响应转换器
     */
    private fun createJsonResponseConverter(type: Type): ResponseBodyConverter<Any> {
        return ResponseBodyConverter(ConverterConfig.Builder().build(), type)
    }
}
