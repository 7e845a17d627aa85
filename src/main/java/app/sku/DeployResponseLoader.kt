package app.sku

import android.content.Context
import com.galtenor.kxqp.model.OrderDeployResponse
import com.google.gson.Gson

/**
 * Reads the SKU deployment (current SKU ids per plan, older SKU ids, pay UI texts) that ships
 * with the app as the asset order_deploy.json; without it the catalogue keeps its built-in ids.
 */
class DeployResponseLoader private constructor() {

    fun load(context: Context): OrderDeployResponse = runCatching {
        context.assets.open(ASSET).bufferedReader().use {
            Gson().fromJson(it, OrderDeployResponse::class.java)
        }
    }.getOrNull() ?: OrderDeployResponse()

    companion object {
        private const val ASSET = "order_deploy.json"
        val instance: DeployResponseLoader by lazy { DeployResponseLoader() }
    }
}
