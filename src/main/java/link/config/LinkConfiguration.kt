/*
 * Holds the payment intent, merchant and customer details, shipping values and passthrough flag as
 * read-only properties, which @Parcelize turns into a Parcelable so Android components can pass
 * them along.
 */
package link.config

import android.os.Parcelable
import com.stripe.android.model.StripeIntent
import kotlinx.parcelize.Parcelize
import shipping.ShippingValueKey

@Parcelize
data class LinkConfiguration(
    val stripeIntent: StripeIntent,
    val merchantName: String,
    val merchantCountryCode: String?,

    val customerName: String?,
    val customerEmail: String?,
    val customerPhone: String?,
    val customerBillingCountryCode: String?,
    val shippingValues: Map<ShippingValueKey, String>?,
    val passthroughModeEnabled: Boolean
) : Parcelable
