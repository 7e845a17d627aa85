/*
 * Gson fills doaFlag from the JSON key doa_flag, and a response without that key leaves the
 * default 0.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/** Remote kill switch: a doa_flag of 1 tells the app to end its process. */
class DoaConfig(@SerializedName("doa_flag") private val doaFlag: Int = 0) {
    fun getDoaFlag(): Int = doaFlag

    override fun toString(): String = "DoaConfig(doaFlag=$doaFlag)"
}
