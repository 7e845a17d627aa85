/*
 * Retrofit asks for a converter for each declared body type, and the subclass's function for that
 * direction is fetched and invoked with the type. Neither override ever returns null, so Retrofit
 * stops at this factory for every body type and never consults a factory added after it.
 */
package app.retrofit.converter

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Base of the app's Retrofit converter factories: each subclass names its request and response
 * converters, and every body type goes through them.
 */
abstract class ConverterFactory : Converter.Factory() {
    abstract fun getRequestConverter(): (Type) -> RequestBodyConverter<Any>

    abstract fun getResponseConverter(): (Type) -> ResponseBodyConverter<Any>

    /**
     * The annotations and the Retrofit instance are ignored; only the type decides the converter.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = getRequestConverter().invoke(type)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = getResponseConverter().invoke(type)
}
