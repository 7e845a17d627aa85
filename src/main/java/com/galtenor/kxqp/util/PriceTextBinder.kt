/*
 * bindPrices runs bindPlan for the quarterly plan over 3 months and the annual plan over 12. Each
 * compares the plan's price with the monthly price times its months; null views are skipped.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.view.View
import android.widget.TextView
import billing.ProductDetails
import kotlin.math.roundToInt

/**
 * Fills the price cards' extra texts: the quarterly and annual price at the monthly rate (struck
 * through by the caller), the price a month, and the saving in percent.
 */
object PriceTextBinder {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance get() = this

    /** Until prices are known no discount is shown. */
    @JvmStatic
    fun bindDiscount(context: Context, quarterDiscount: TextView?, annualDiscount: TextView?) {
        quarterDiscount?.visibility = View.GONE
        annualDiscount?.visibility = View.GONE
    }

    @JvmStatic
    fun bindPrices(
        context: Context,
        month: ProductDetails?,
        quarter: ProductDetails?,
        annual: ProductDetails?,
        quarterOrigin: TextView?,
        quarterPerMonth: TextView?,
        quarterDiscount: TextView?,
        annualOrigin: TextView?,
        annualPerMonth: TextView?,
        annualDiscount: TextView?
    ) {
        bindPlan(month, quarter, 3, quarterOrigin, quarterPerMonth, quarterDiscount)
        bindPlan(month, annual, 12, annualOrigin, annualPerMonth, annualDiscount)
    }

    private fun bindPlan(
        month: ProductDetails?,
        plan: ProductDetails?,
        months: Int,
        origin: TextView?,
        perMonth: TextView?,
        discount: TextView?
    ) {
        if (plan == null) return
        val currency = plan.currencyCode.uppercase()
        // The per-month text shows whenever the plan exists, even without a saving, with the
        // currency code prefixed and no space; for example, 24.99 over 3 months gives "USD8.33".
        perMonth?.text = currency + PriceFormatter.format(plan.price / months)
        val full = (month?.price ?: 0.0) * months
        // For example, with monthly 9.99 and quarterly 24.99, full is 29.97 and the saving is (1 -
        // 24.99/29.97)*100 = 16.6, rounded to 17 and shown as "-17%". With no monthly price, full
        // is 0 and the saving is 0.
        val saving = if (full > 0) ((1 - plan.price / full) * 100).roundToInt() else 0
        // Without a monthly price in the same currency there is nothing to compare with.
        if (saving <= 0 || month?.currencyCode != plan.currencyCode) {
            origin?.visibility = View.GONE
            discount?.visibility = View.GONE
            return
        }
        // The struck-through text is the monthly price times the months, in the plan's currency.
        origin?.text = currency + PriceFormatter.format(full)
        origin?.visibility = View.VISIBLE
        discount?.text = "-$saving%"
        discount?.visibility = View.VISIBLE
    }
}
