/*
 * Holds a client secret, a flow outcome and optional source fields, with the source itself kept
 * private.
 */
package app.payment2

import com.stripe.android.model.Source

internal data class Validated(
    val clientSecret: String,
    val flowOutcome: Int,
    val canCancelSource: Boolean,
    val sourceId: String?,
    private val source: Source?,
    val stripeAccountId: String?
)
