/*
 * matches requires the whole string to fit: "com.app" passes, while "app" and "com.1app" fail, and
 * hyphens never pass.
 */
package com.galtenor.kxqp.util

/**
 * Tells whether a name has the form of an Android package name: two or more dot-separated parts,
 * each starting with a letter and holding only letters, digits and underscores.
 */
object PackageNameValidator {
    private val PATTERN = Regex("[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+")

    fun isValid(name: String): Boolean = PATTERN.matches(name)
}
