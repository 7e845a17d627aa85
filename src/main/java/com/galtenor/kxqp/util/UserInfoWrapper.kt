/*
 * Holds shared Gson instances and small helpers that convert between objects, JSON strings and
 * org.json objects. plainGson uses default settings and backs every helper here. adaptedGson also
 * skips fields annotated SkipSerialize when writing and SkipDeserialize when reading.
 */
package com.galtenor.kxqp.util

import com.galtenor.kxqp.annotation.SkipSerialize
import com.galtenor.kxqp.annotation.SkipDeserialize
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

/**
 * Gson 工具类，提供普通实例和带字段排除策略的实例
 */
object UserInfoWrapper {
    val instance: UserInfoWrapper get() = this
    val plainGson: Gson = GsonBuilder().create()
    val adaptedGson: Gson = GsonBuilder()
            .addSerializationExclusionStrategy(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    return f?.getAnnotation(SkipSerialize::class.java) != null
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
            .addDeserializationExclusionStrategy(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes?): Boolean {
                    return f?.getAnnotation(SkipDeserialize::class.java) != null
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
            .create()

    @JvmStatic
    fun getGson(): Gson = plainGson

    @JvmStatic
    fun <T : Any> fromJson(json: String?, classOfT: Class<T>?): T? {
        try {
            // Only malformed-JSON errors are caught and turned into null. Gson also returns null
            // for a null or empty input.
            return plainGson.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun toJsonObject(src: Any?): JSONObject? {
        try {
            // Serializes with Gson and then reparses with org.json. A src that does not serialize
            // to an object raises JSONException and yields null: a list gives "[1]", and a null
            // src gives "null".
            return JSONObject(plainGson.toJson(src))
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun toJsonString(src: Any?): String {
        // A null src yields the text "null".
        return plainGson.toJson(src)
    }
}
