/*
 * Gson model of the original, undiscounted prices for the monthly, quarterly, yearly and trial
 * plans, each kept as a nullable list of strings behind a read-only getter. Equality and hashing
 * compare the lists by content.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class AllSku {
    /**
     * 原月度价格
     */
    @SerializedName("oldMonthPrice")
    private var oldMonthPrice: List<String>? = null

    /**
     * 原季度价格
     */
    @SerializedName("oldQuarterPrice")
    private var oldQuarterPrice: List<String>? = null

    /**
     * 年度原价
     */
    @SerializedName("oldYearPrice")
    private var oldYearPrice: List<String>? = null

    /**
     * 原试用价格
     */
    @SerializedName("oldTrialPrice")
    private var oldTrialPrice: List<String>? = null

    /**
     * Each getter returns the parsed list itself, or null if its key was missing from the JSON.
     */
    fun getOldMonthPrice(): List<String>? = oldMonthPrice

    fun getOldQuarterPrice(): List<String>? = oldQuarterPrice

    fun getOldTrialPrice(): List<String>? = oldTrialPrice

    fun getOldYearPrice(): List<String>? = oldYearPrice

    /**
     * List equality is element by element, so two responses holding the same price strings in the
     * same order are equal even when parsed separately; a different order makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AllSku

        if (oldMonthPrice != other.oldMonthPrice) return false
        if (oldQuarterPrice != other.oldQuarterPrice) return false
        if (oldYearPrice != other.oldYearPrice) return false
        if (oldTrialPrice != other.oldTrialPrice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = oldMonthPrice?.hashCode() ?: 0
        result = 31 * result + (oldQuarterPrice?.hashCode() ?: 0)
        result = 31 * result + (oldYearPrice?.hashCode() ?: 0)
        result = 31 * result + (oldTrialPrice?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses brace-style output, unlike the parenthesised toString of the other models.
     */
    override fun toString(): String {
        return "AllSku{" +
                "oldMonthPrice=" + oldMonthPrice +
                ", oldQuarterPrice=" + oldQuarterPrice +
                ", oldYearPrice=" + oldYearPrice +
                ", oldTrialPrice=" + oldTrialPrice +
                '}'
    }
}
