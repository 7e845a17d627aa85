/*
 * Holds one TE check result; each new instance replaces the volatile companion field last, which
 * only this class can write.
 */
package com.galtenor.kxqp.util

/**
 * The results of the last TE check (TeInfoReporter records them before its report goes out, so they
 * stand even when the report fails).
 */
class SyncFlags(val supportTe: Boolean, val supportTeWithAttestationChallenge: Boolean, val certificates: String?) {
    init {
        last = this
    }

    companion object {
        @Volatile
        @JvmStatic
        var last: SyncFlags? = null
            private set
    }
}
