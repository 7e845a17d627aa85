/*
 * Pairs a request converter that merges common parameters and Base64-encodes the resulting JSON
 * text with a response converter that Base64-decodes the body before Gson parses it. Both lambdas
 * build a new config for each requested type. Because an encrypt function is set, requests go out
 * as text/plain.
 */
package app.retrofit.converter

import com.galtenor.kxqp.util.Base64Util
import java.lang.reflect.Type

/**
 * 加密转换器工厂
 * 创建支持加密解密的请求和响应转换器
 */
object EncryptedConverterFactory : ConverterFactory() {
    /**
     * 创建请求体转换器
     * 配置添加公共参数和加密功能
     */
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any>{
        return { type: Type ->
            RequestBodyConverter(
                ConverterConfig.Builder()
                    .setAddParams(true)  // 添加公共参数
                    .setFormBody(false)  // 不使用表单格式
                    .setEncryptFunction { encryptString(it) }  // 设置加密函数
                    .build(), type
            )
        }
    }


    /**
     * 加密字符串
     * 使用Base64编码
     */
    private fun encryptString(it: String): String {
        return Base64Util.encodeBase64(it)
    }

    /**
     * 创建响应转换器
     * 配置解密功能
     */
    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        // it is the Type Retrofit asks a converter for, and it is passed straight to
        // ResponseBodyConverter.
        return {
            ResponseBodyConverter(
                ConverterConfig.Builder()
                    .setDecryptFunction { decryptString(it) }  // 设置解密函数
                    .build(), it
            )
        }
    }

    /**
     * 解密字符串
     * 使用Base64解码
     */
    private fun decryptString(it: String): String {
        return Base64Util.decodeBase64(it)
    }

}
