/*
 * Gson model naming the current store SKU for each plan length, with a regular and a discounted
 * SKU for each of month, quarter and year. The setters are private, so callers can only read the
 * values, while Gson fills the backing fields directly by reflection. Equality and hashing cover
 * all six SKUs.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class CurrSku {
    /**
     * 月卡原价sku
     */
    @SerializedName("monthlySku")
    var monthlySku: String? = null
        private set

    /**
     * 月卡折扣 sku
     */
    @SerializedName("monthlyFreeSku")
    var monthlyFreeSku: String? = null
        private set

    /**
     * 季度sku
     */
    @SerializedName("quarterlySku")
    var quarterlySku: String? = null
        private set

    /**
     * 季度折扣sku
     */
    @SerializedName("quarterlyFreeSku")
    var quarterlyFreeSku: String? = null
        private set

    /**
     * 年度sku
     */
    @SerializedName("yearlySku")
    var yearlySku: String? = null
        private set

    /**
     * 年度折扣sku
     */
    @SerializedName("yearlyFreeSku")
    var yearlyFreeSku: String? = null
        private set

    /**
     * All six SKUs must match; the checks run regular-then-discounted, which does not change the
     * result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CurrSku

        if (monthlySku != other.monthlySku) return false
        if (quarterlySku != other.quarterlySku) return false
        if (yearlySku != other.yearlySku) return false
        if (monthlyFreeSku != other.monthlyFreeSku) return false
        if (quarterlyFreeSku != other.quarterlyFreeSku) return false
        if (yearlyFreeSku != other.yearlyFreeSku) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six SKUs in the same order as equals, with each null adding 0; e.g. an object
        // with every SKU null hashes to 0.
        var result = monthlySku?.hashCode() ?: 0
        result = 31 * result + (quarterlySku?.hashCode() ?: 0)
        result = 31 * result + (yearlySku?.hashCode() ?: 0)
        result = 31 * result + (monthlyFreeSku?.hashCode() ?: 0)
        result = 31 * result + (quarterlyFreeSku?.hashCode() ?: 0)
        result = 31 * result + (yearlyFreeSku?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the regular SKUs before the discounted ones rather than in declaration order.
     */
    override fun toString(): String {
        return "CurrSku(monthlySku=$monthlySku, quarterlySku=$quarterlySku, yearlySku=$yearlySku, monthlyFreeSku=$monthlyFreeSku, quarterlyFreeSku=$quarterlyFreeSku, yearlyFreeSku=$yearlyFreeSku)"
    }
}
