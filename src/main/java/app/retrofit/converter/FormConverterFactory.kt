/*
 * Produces request converters that serialize the body to JSON and then flatten its top-level keys
 * into a form body, without adding common parameters. Responses are parsed as plain JSON.
 */
package app.retrofit.converter

import java.lang.reflect.Type

/**
 * 表单转换器工厂
 * 用于将请求体转换为表单格式
 */
object FormConverterFactory : ConverterFactory() {
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return { type: Type -> createFormRequestConverter(type) }
    }

    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return JsonConverterFactory.getResponseConverter()
    }

    /**
     * 创建表单请求转换器
     * 配置表单格式转换
     */
    private fun createFormRequestConverter(type: Type): RequestBodyConverter<Any> {
        // No encrypt function is set here, so a body that cannot be parsed as a JSON object falls
        // back to being sent as application/json text.
        return RequestBodyConverter(
            ConverterConfig.Builder()
                .setAddParams(false)  // 不添加公共参数
                .setFormBody(true)    // 启用表单格式
                .build(), type
        )
    }
}
