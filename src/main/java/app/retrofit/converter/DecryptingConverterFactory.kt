/*
 * Supplies a request converter that merges common parameters into the JSON body, gzip-compresses
 * the text and passes the bytes through XorCodec.encodeXor, sending the result as text/plain.
 * Responses are parsed by JsonConverterFactory's plain JSON converter. Each call to the returned
 * lambda builds a fresh config and converter for the given type.
 */
package app.retrofit.converter

import app.support.StatsUtil
import app.codec.XorCodec
import java.lang.reflect.Type

/**
 * 解密转换器工厂
 * 创建支持压缩和异或加密的请求转换器
 */
object DecryptingConverterFactory : ConverterFactory() {
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> {
        return { type: Type -> createDecryptingRequestConverter(type) }
    }

    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> {
        return JsonConverterFactory.getResponseConverter()
    }

    private fun createDecryptingRequestConverter(type: Type): RequestBodyConverter<Any> {
        return RequestBodyConverter(
            ConverterConfig.Builder()
                .setAddParams(true)  // 添加公共参数
                .setFormBody(false)  // 不使用表单格式
                .setEncryptFunction { decryptString(it) }  // 设置加密函数
                .build(), type
        )
    }

    /**
     * 加密字符串
     * 先进行GZIP压缩，然后使用异或加密
     */
    private fun decryptString(it: String): String {
        // Compression runs on the UTF-8 bytes of the JSON text; XorCodec then turns the compressed
        // bytes into the body string.
        val gzipData = StatsUtil.gzipCompress(it.toByteArray())
        return XorCodec.encodeXor(gzipData, "")
    }
}
