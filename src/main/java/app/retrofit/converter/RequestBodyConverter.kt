/*
 * Turns a Retrofit request argument into an OkHttp body in a fixed order: get the text, optionally
 * merge common parameters, optionally flatten to a form, optionally transform, then wrap. Values
 * declared as String, JSONObject or JSONArray are taken through toString; other types are written
 * by ApiClient.gson's adapter for the declared type. Merging and form conversion are skipped when
 * the declared type is String, and a successful form conversion returns before the transform step.
 * The media type depends only on whether an encrypt function is configured.
 */
package app.retrofit.converter

import app.context.AppSettings
import app.network.ApiClient
import com.galtenor.kxqp.util.DeviceInfoHelper
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * 请求体转换器
 * 负责将Java对象转换为HTTP请求体
 */
open class RequestBodyConverter<T : Any>(private val config: ConverterConfig,private val type: Type) :
    Converter<T?, RequestBody> {
    companion object {
        private val UTF8 = StandardCharsets.UTF_8  // UTF-8字符集
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()  // JSON媒体类型
        private val MEDIA_TYPE_TEXT = "text/plain; charset=UTF-8".toMediaType()   // 纯文本媒体类型
    }

    override fun convert(value: T?): RequestBody {
        // 如果值本身就是RequestBody，直接返回
        if (value is RequestBody) {
            return value
        }
        // A null value on this branch yields the text null.
        var content = if(type == String::class.java || type == JSONObject::class.java || type == JSONArray::class.java){
            // 如果是字符串或JSON类型，直接转换为字符串
            value.toString()
        }else{
            // 其他类型，使用Gson序列化
            val buffer = Buffer()
            val writer: Writer = OutputStreamWriter(buffer.outputStream(), UTF8)
            val jsonWriter = ApiClient.gson.newJsonWriter(writer)
            @Suppress("UNCHECKED_CAST")
            val adapter = ApiClient.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<T>
            adapter.write(jsonWriter, value)
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading
            // before this point could return incomplete text.
            jsonWriter.close()
            buffer.readUtf8()
        }
        // 添加公共参数
        if(type != String::class.java){
            if (config.addParams) {
                try {
                    val jsonParams = DeviceInfoHelper.buildCommonParamsJson(AppSettings.getApp())
                    // A JSONObject argument is used as it is. Anything else must parse as a JSON
                    // object, so a JSONArray body throws and the catch leaves it unmerged.
                    val jsonBody = if (value is JSONObject) { value } else { JSONObject(content)}
                    // 合并参数
                    for (key in jsonBody.keys()) {
                        // Body values overwrite common parameters that have the same key.
                        jsonParams.put(key, jsonBody[key])
                    }
                    content = jsonParams.toString()    
                } catch (e: Exception) {
                    // On failure, content keeps the unmerged text and conversion continues.
                    e.printStackTrace()
                }
            }
            // 转换为表单格式
            if(config.formBody){
                try {
                    val formBuilder = FormBody.Builder()
                    val jsonObject = JSONObject(content)
                    for (key in jsonObject.keys()) {
                        // Only top-level keys become fields; nested objects or arrays are sent as
                        // their JSON text, and values go to addEncoded as already encoded.
                        formBuilder.addEncoded(key, jsonObject[key].toString())
                    }
                    // Returning here skips the logging and the encrypt function, so a form body is
                    // never transformed even when an encrypt function is set.
                    return formBuilder.build()
                } catch (e: JSONException) {
                    // If content is not a JSON object, execution falls through and the text is
                    // sent as a normal body.
                    e.printStackTrace()
                }
            }
        }
        ApiClient.log { "request convert content = $content" }
        // 加密内容
        // 字符串 -> Base64 或 gzip+异或
        content = config.encryptFunction?.invoke(content) ?: content
        ApiClient.log { "request convert encrypt content = $content" }
        // 创建请求体
        return content.toRequestBody(if(config.encryptFunction == null) MEDIA_TYPE else MEDIA_TYPE_TEXT)
    }
}
