/*
 * Translates the current session's numeric primaryValue into a symbolic TYPE_ label.
 */
package app.usertype

import com.galtenor.kxqp.util.SessionState

object UserTypeNames {

    /**
     * Maps numeric type codes to their symbolic names.
     *
     * @return A symbolic identifier describing the current [SessionState.primaryValue].
     */
    fun typeName(): String {
        // Only the listed codes have names. Any other value, such as 0, 3, 6 or 14, falls through
        // to TYPE_NORMAL rather than raising an error.
        return when (val type: Int = SessionState.instance.primaryValue) {
            2 -> "TYPE_PRIVATE"
            4 -> "TYPE_TOP_ADS"
            5 -> "TYPE_GET_VIP"
            7 -> "TYPE_SHORTCUT"
            8 -> "TYPE_CROWN"
            9 -> "TYPE_EXPIRED"
            11 -> "TYPE_USER_CENTER"
            12 -> "TYPE_USER_CENTER_LOGIN"
            13 -> "TYPE_FREE"
            15 -> "TYPE_REMOVE_AD"
            16 -> "TYPE_VIP_BANNER"
            17 -> "TYPE_ICON_CROWN"
            19 -> "TYPE_REWARD_EXPIRED"
            28 -> "TYPE_TOP_BANNER"
            else -> "TYPE_NORMAL"
        }
    }
}
