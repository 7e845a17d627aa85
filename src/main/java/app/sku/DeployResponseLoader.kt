/*
 * Parses the remote config value stored under order_deploy as JSON into OrderDeployResponse with
 * Gson. Callers always get an instance, never null.
 */
package app.sku

import android.content.Context
import android.text.TextUtils
import com.galtenor.kxqp.model.OrderDeployResponse
import com.galtenor.kxqp.util.RemoteConfigUtil
import com.google.gson.Gson

/**
 * Reads the SKU deployment (current SKU ids per plan, older SKU ids, pay UI texts) from the remote
 * config key order_deploy; without it the catalogue keeps its built-in ids.
 */
class DeployResponseLoader private constructor() {

    /**
     * runCatching catches any exception from the config read or from Gson on malformed JSON. That
     * case, an empty value and a JSON null all fall through to a new OrderDeployResponse().
     */
    fun load(context: Context): OrderDeployResponse = runCatching {
        RemoteConfigUtil.getString(KEY).takeIf { !TextUtils.isEmpty(it) }
            ?.let { Gson().fromJson(it, OrderDeployResponse::class.java) }
    }.getOrNull() ?: OrderDeployResponse()

    companion object {
        private const val KEY = "order_deploy"
        // Kotlin's lazy is synchronized by default, so one loader is created and shared across
        // threads.
        val instance: DeployResponseLoader by lazy { DeployResponseLoader() }
    }
}
