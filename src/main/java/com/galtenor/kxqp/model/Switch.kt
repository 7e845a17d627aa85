/*
 * Base Gson model for an on/off setting with an optional proportion; subclasses inherit its
 * field-based equality.
 */
package com.galtenor.kxqp.model

import java.util.Objects
import com.google.gson.annotations.SerializedName

open class Switch {
    /**
     * 开关状态
     */
    @SerializedName("open")
    val open = 0

    /**
     * 比例
     */
    @SerializedName("proportion")
    val proportion: Int? = null



    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The classes must match exactly, so a Switch never equals a UmengSwitch even when open
        // and proportion agree.
        if (o == null || javaClass != o.javaClass) return false
        val aSwitch = o as Switch
        return open == aSwitch.open && proportion == aSwitch.proportion
    }

    override fun hashCode(): Int {
        return Objects.hash(open, proportion)
    }

    override fun toString(): String {
        return "Switch{" +
                "open=" + open +
                ", proportion=" + proportion +
                '}'
    }
}
