/*
 * Open subclass of LocalVip whose toString prints only its rights value.
 */
package com.galtenor.kxqp.model

open class VipStatus : LocalVip() {
    override fun toString(): String = "VipStatus{" +
            "rights=" + this.rights +
            '}'
}
