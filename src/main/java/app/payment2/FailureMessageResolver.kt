package app.payment2

import android.content.Context
import app.resources3.StringRes
import com.stripe.android.model.StripeIntent
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.SetupIntent
import paymenterrors.CardErrorMapper

/**
 * Given a [StripeIntent] and what state the result was in when returned by a redirect, return
 * a failure message for display to the user (or null if we think it succeeded). The message is a
 * user friendly version of the error returned from Stripe's API.
 */
internal class FailureMessageResolver(private val context: Context) {
    /**
     * Return a user friendly failure message that could be displayed to the user to be used
     * in place of a raw error message returned by the Stripe API.
     *
     * @param intent the [StripeIntent] being confirmed
     * @param outcome the outcome with which the redirect page ended
     *
     * @return a failure message for display to the user, or null if it wasn't a failure
     */
    fun getFailureMessage(intent: StripeIntent, outcome: Int): String? {
        // outcome 4 means the flow timed out
        return if (outcome == 4) {
            context.resources.getString(StringRes.stripe_failure_reason_timed_out)
        } else {
            // An intent that still needs card authentication is not treated as failed, so no
            // message is produced for it.
            if (!requiresCardAuthentication(intent)) {
                // Only the RequiresPaymentMethod and RequiresAction statuses can yield a message.
                // Any other status returns null.
                when (intent.status) {
                    StripeIntent.Status.RequiresPaymentMethod,
                    StripeIntent.Status.RequiresAction -> when (intent) {
                        is PaymentIntent -> getPaymentIntentFailureMessage(intent)
                        is SetupIntent -> getSetupIntentFailureMessage(intent)
                    }
                    else -> null
                }
            } else {
                null
            }
        }
    }

    private fun getPaymentIntentFailureMessage(paymentIntent: PaymentIntent): String? {
        // In RequiresAction, a missing or unconfirmed next-action value is reported as an
        // authentication failure before the error itself is inspected.
        if (paymentIntent.status == StripeIntent.Status.RequiresAction) {
            val nextActionData: PaymentMethod = paymentIntent.D()
                ?: return context.resources.getString(StringRes.stripe_failure_reason_authentication)

            val verificationData: PaymentMethod.n_2? = nextActionData.e
            if (verificationData == null || !verificationData.c) {
                return context.resources.getString(StringRes.stripe_failure_reason_authentication)
            }
        }

        // The error code is checked before the card-error type, so an authentication-failure code
        // wins even when the error is also a card error.
        return if (paymentIntent.e()?.A() == "payment_intent_authentication_failure") {
            context.resources.getString(StringRes.stripe_failure_reason_authentication)
        } else if (paymentIntent.e()?.e() == PaymentIntent.g_2.c_2.CardError) {
            CardErrorMapper.map(paymentIntent.e(), context).message
        } else {
            null
        }
    }

    private fun getSetupIntentFailureMessage(setupIntent: SetupIntent): String? {
        return if (setupIntent.a()?.A() == "setup_intent_authentication_failure") {
            context.resources.getString(StringRes.stripe_failure_reason_authentication)
        } else if (setupIntent.a()?.e() == SetupIntent.e_2.c_2.CardError) {
            CardErrorMapper.mapSetupError(setupIntent.a(), context).message
        } else {
            null
        }
    }

    private fun requiresCardAuthentication(stripeIntent: StripeIntent): Boolean {
        // True only when both conditions hold. A null value from D() makes the result false.
        val nextActionData = stripeIntent.D()
        return nextActionData?.e == PaymentMethod.n_2.Card &&
                stripeIntent.n() is StripeIntent.a_2.h_2.b_2
    }
}
