/*
 * Holds the current proxy mode, starting at NORMAL; isBackupMode is true for either backup
 * variant, and each other getter tests one mode.
 */
package com.galtenor.kxqp.util

object ProxyModeHolder {
    enum class ProxyMode { NORMAL, BACKUP1, BACKUP2, DNS, DNS1 }

    private var mode = ProxyMode.NORMAL

    fun isBackupMode(): Boolean {
        return mode == ProxyMode.BACKUP1 || mode == ProxyMode.BACKUP2
    }

    fun isBackup2Mode(): Boolean {
        return mode == ProxyMode.BACKUP2
    }

    fun isDnsMode(): Boolean {
        return mode == ProxyMode.DNS
    }

    fun isDns1Mode(): Boolean {
        return mode == ProxyMode.DNS1
    }

}
