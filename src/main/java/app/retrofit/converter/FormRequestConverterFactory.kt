/*
 * Reuses FormConverterFactory's request converter and JsonConverterFactory's response converter,
 * which is the same pairing FormConverterFactory itself uses.
 */
package app.retrofit.converter

import java.lang.reflect.Type

/**
 * 表单请求转换器工厂
 * 用于将请求体转换为表单格式
 */
object FormRequestConverterFactory : ConverterFactory() {
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return FormConverterFactory.getRequestConverter()
    }

    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return JsonConverterFactory.getResponseConverter()
    }
}
