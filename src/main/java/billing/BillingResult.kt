/*
 * Pairs a billing call's code with a message. The companion's factories build the common codes
 * with an empty message. Only OK counts as success.
 */
package billing

/**
 * Outcome of a billing call (Stripe or PayPal): a response code and an optional message that the
 * pay screens show in place of their generic network error.
 */
class BillingResult(private val code: Int, private val message: String = "") {

    fun responseCode(): Int = code

    fun debugMessage(): String = message

    /**
     * Every other code, CANCELED included, reads false, so a cancelled purchase and a failure look
     * alike here.
     */
    fun isSuccess(): Boolean = code == OK

    /**
     * For example, networkError() prints BillingResult(code=12, message='').
     */
    override fun toString(): String = "BillingResult(code=$code, message='$message')"

    companion object {
        const val OK = 0
        const val CANCELED = 1
        const val SERVICE_ERROR = 2
        const val ERROR = 6
        const val EMPTY = 8
        const val OPEN_FAILED = 9
        const val NETWORK_ERROR = 12

        @JvmStatic
        fun ok() = BillingResult(OK)

        @JvmStatic
        fun canceled() = BillingResult(CANCELED)

        /** The server answered, but not with success. */
        @JvmStatic
        fun serviceError() = BillingResult(SERVICE_ERROR)

        @JvmStatic
        fun error() = BillingResult(ERROR)

        /** The server offers no products. */
        @JvmStatic
        fun empty() = BillingResult(EMPTY)

        /** The payment page could not be opened. */
        @JvmStatic
        fun openFailed() = BillingResult(OPEN_FAILED)

        /** The request failed before the server answered. */
        @JvmStatic
        fun networkError() = BillingResult(NETWORK_ERROR)
    }
}
