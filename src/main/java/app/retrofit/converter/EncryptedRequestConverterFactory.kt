/*
 * Borrows EncryptedConverterFactory's Base64 request converter but parses responses as plain JSON,
 * so only the outgoing direction is encoded.
 */
package app.retrofit.converter

import java.lang.reflect.Type

/**
 * 加密请求转换器工厂
 * 专门用于处理需要加密的请求
 */
object EncryptedRequestConverterFactory : ConverterFactory() {
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return EncryptedConverterFactory.getRequestConverter()
    }

    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return JsonConverterFactory.getResponseConverter()
    }
}
