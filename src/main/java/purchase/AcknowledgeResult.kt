/*
 * Wraps one of four outcome codes, and only SUCCESS counts as success. The constructor is private,
 * so instances come only from the factory methods.
 */
package purchase

/**
 * How the server's acknowledgement of a purchase ended.
 */
class AcknowledgeResult private constructor(val kind: Int) {

    val isSuccess: Boolean get() = kind == SUCCESS

    /**
     * Prints the raw code; a request error, for example, prints as AcknowledgeResult(kind=3).
     */
    override fun toString(): String = "AcknowledgeResult(kind=$kind)"

    companion object {
        const val SUCCESS = 0
        /** The server answered, but has not acknowledged the order. */
        const val NOT_ACKNOWLEDGED = 1
        /** The server answered with a failure. */
        const val RESPONSE_FAILED = 2
        /** The request failed before the server answered. */
        const val REQUEST_ERROR = 3

        /**
         * Each call builds a new instance and equals is not overridden, so compare kind or
         * isSuccess rather than the objects.
         */
        @JvmStatic
        fun success() = AcknowledgeResult(SUCCESS)

        @JvmStatic
        fun notAcknowledged() = AcknowledgeResult(NOT_ACKNOWLEDGED)

        @JvmStatic
        fun responseFailed() = AcknowledgeResult(RESPONSE_FAILED)

        @JvmStatic
        fun requestError() = AcknowledgeResult(REQUEST_ERROR)
    }
}
