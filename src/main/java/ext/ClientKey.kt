/*
 * Serializes the parameter map into one JSON object and wraps it as an OkHttp UTF-8 JSON body.
 */
package ext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Request bodies of the app's reports: the parameters as one JSON object.
 */
object ClientKey {
    @JvmStatic
    fun toRequestBody(params: Map<String, Any?>): RequestBody =
        JSONObject(params).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
}
