/*
 * Gson model of four strings; only setupIntent carries an explicit JSON name, so the other three
 * are matched by their property names.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class SetupIntent {
    @SerializedName("setupIntent")
    val setupIntent: String = ""
    val customer: String = ""
    val ephemeralKey: String = ""
    val publishableKey: String = ""

    override fun toString(): String {
        return "SetupIntent(setupIntent='$setupIntent', customer='$customer', ephemeralKey='$ephemeralKey', publishableKey='$publishableKey')"
    }


}
