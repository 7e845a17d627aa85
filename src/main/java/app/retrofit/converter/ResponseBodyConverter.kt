/*
 * Turns an OkHttp response body into the declared type. It reads the whole body as a string,
 * applies the configured decrypt function if there is one, and parses the text with the Gson
 * adapter for that type. Parsing goes through a JsonReader built over the UTF-8 bytes of the
 * possibly transformed string. value.use closes the response body when parsing finishes or throws.
 */
package app.retrofit.converter

import app.network.ApiClient
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * 响应体转换器
 * 负责将HTTP响应体转换为Java对象
 */
open class ResponseBodyConverter<T>(private val config: ConverterConfig,private val type: Type) :
    Converter<ResponseBody, T> {

    companion object {
        @Suppress("SpellCheckingInspection")
        private val UTF8 = StandardCharsets.UTF_8  // UTF-8字符集
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        // 获取响应字符串
        var content = value.string()
        // 解密内容
        content = config.decryptFunction?.invoke(content) ?: content
        // The lazy log lambda captures this val copy because content is a var.
        val logged = content
        ApiClient.log { "response convert response = $logged" }
        // 创建字节输入流
        val inputStream = ByteArrayInputStream(content.toByteArray())
        // 创建字符读取器
        val reader: Reader = InputStreamReader(inputStream, UTF8)
        // 创建JsonReader
        val jsonReader = ApiClient.gson.newJsonReader(reader)
        value.use {
            @Suppress("UNCHECKED_CAST")
            // 使用Gson解析JSON
            val read = ApiClient.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<T>
            val result: T = read.read(jsonReader)
            // 确保JSON文档被完全消费
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                // Trailing data after the first JSON value, such as {}{}, makes the conversion
                // fail instead of being ignored.
                throw JsonIOException("JSON document was not fully consumed.")
            }
            ApiClient.log { "response convert responseData = " + result }
            return result
        }
    }
}
