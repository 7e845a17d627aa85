/*
 * Each report sends a BiReport event whose parameters come from productParams: source type, SKU
 * id, plan name from the catalogue tier, price and currency. reportPaySuccess also adds the
 * purchase id.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.init.BiReport
import app.prefs.SpManager
import app.sku.SkuCatalog
import app.usertype.UserTypeNames
import billing.ProductDetails
import billing.ProductInfo

/**
 * Reports of the purchase flow: a subscription attempt that did not end in a purchase, a paid
 * purchase, and the first purchase of this install.
 */
object PayStatistics {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance get() = this

    /** The plan of a product by its SKU tier in the catalogue. */
    @JvmStatic
    fun getSubscriptionType(product: ProductDetails): String =
        when (SkuCatalog.instance.getSkuTier(product.productId)) {
            // Tiers 1 to 6 map to the six plan names; any other tier is reported as "unknown".
            1 -> "month"
            2 -> "quarter"
            3 -> "year"
            4 -> "month_free"
            5 -> "quarter_free"
            6 -> "year_free"
            else -> "unknown"
        }

    @JvmStatic
    fun reportSubscription(context: Context, product: ProductDetails) {
        BiReport.report("da_vip_subscribe_fail") { productParams(product) }
    }

    @JvmStatic
    fun reportPaySuccess(context: Context, info: ProductInfo, product: ProductDetails) {
        BiReport.report("da_vip_pay_success") {
            productParams(product) + mapOf("purchase_id" to info.purchaseId)
        }
    }

    /** Reported once an install, on its first purchase. */
    @JvmStatic
    fun reportFirstPay(context: Context, product: ProductDetails) {
        // The flag is written before the event is sent, so every later call returns early.
        if (SpManager.getBoolean(context, "pay_config", "first_pay_reported", false)) return
        SpManager.putBoolean2(context, "pay_config", "first_pay_reported", true)
        BiReport.report("da_vip_first_pay") { productParams(product) }
    }

    private fun productParams(product: ProductDetails): Map<String, Any?> = mapOf(
        "refer" to UserTypeNames.typeName(),
        "sku_id" to product.productId,
        "sku_name" to getSubscriptionType(product),
        "price" to product.price,
        "currency" to product.currencyCode
    )
}
