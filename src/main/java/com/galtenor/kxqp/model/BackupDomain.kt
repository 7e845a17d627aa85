/*
 * Gson-mapped holder of one domain string; isValid only rejects the empty default, and toString
 * quotes the domain.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/** Backup domain the server names for a failing one. */
class BackupDomain(@SerializedName("domain") val domain: String = "") {
    fun isValid(): Boolean = domain.isNotEmpty()

    override fun toString(): String = "BackupDomain(domain='$domain')"
}
