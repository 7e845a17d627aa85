/*
 * Plugs into Retrofit as a ConverterFactory. Request bodies and most responses go through
 * JsonConverterFactory's converters, and responseBodyConverter steps in only for String targets.
 */
package unnamed

import app.retrofit.converter.ConverterFactory
import app.retrofit.converter.JsonConverterFactory
import app.retrofit.converter.RequestBodyConverter
import app.retrofit.converter.ResponseBodyConverter
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter factory of the ping and relay services: bodies go as plain JSON, and an answer
 * declared as String comes back as the raw body text (the upload answer "OK", the start-app
 * config JSON).
 */
class BaseHandler : ConverterFactory() {
    override fun getRequestConverter(): (Type) -> RequestBodyConverter<Any> = JsonConverterFactory.getRequestConverter()

    override fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any> = JsonConverterFactory.getResponseConverter()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The check is exact equality with String::class.java, so List<String> and every other
        // type take the JSON path.
        if (type == String::class.java) {
            // use closes the ResponseBody after string() reads it, even when the read throws.
            return Converter<ResponseBody, String> { body -> body.use { it.string() } }
        }
        return super.responseBodyConverter(type, annotations, retrofit)
    }
}
