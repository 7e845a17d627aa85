/*
 * Holds the uid, the package and both lists; toString prints the arrays' contents and prints null
 * for a missing list.
 */
package com.galtenor.kxqp.util

/**
 * One check of a clone's incompatible-package list: the list stored in the engine and the one
 * about to replace it.
 */
class IncompatibleChangeRecord(
    val uid: Int,
    val packageName: String,
    val oldPackages: Array<String>?,
    val newPackages: Array<String>?
) {
    override fun toString(): String =
        "IncompatibleChangeRecord(uid=$uid, packageName=$packageName, old=${oldPackages?.contentToString()}, new=${newPackages?.contentToString()})"
}
