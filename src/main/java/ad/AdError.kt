/*
 * Describes an ad failure by a numeric code and a message. The companion keeps one shared instance
 * for each predefined error, with codes 1000 to 1012, and each accessor returns that same instance
 * on every call.
 */
package ad

class AdError(private val errorCode: Int,
              private val errorMsg: String) {

    /**
     * The code is exposed only through toString.
     */
    fun getErrorMsg(): String = errorMsg

    override fun toString(): String {
        return "AdError{errorMsg='$errorMsg', errorCode=$errorCode}"
    }

    /**
     * These instances are made once, when the companion is first used; any other code needs the
     * public constructor.
     */
    companion object {
        private val requestTimeout = AdError(1000, "Request Timeout")
        private val requestError = AdError(1001, "Request Error")
        private val showError = AdError(1002, "Show Error")
        private val noCache = AdError(1003, "No Cache")
        private val activityIllegal = AdError(1004, "Activity Illegal")
        private val loadFailed = AdError(1005, "Load Failed")
        private val unsupportedPlatform = AdError(1006, "Unsupported Platform")
        private val unsupportedFormat = AdError(1007, "Unsupported Format")
        private val apiBeanNull = AdError(1008, "Api Bean Is Null")
        private val rewardError = AdError(1009, "Reward Error")
        private val unsupportedAdType = AdError(1010, "Unsupported Ad Type")
        private val apiDataIllegal = AdError(1011, "Api Data Illegal")
        private val videoPreparedFailed = AdError(1012, "Video Prepared Failed")

        fun requestTimeout(): AdError = requestTimeout

        /**
         * Only these errors and the timeout are reachable from outside; the other predefined
         * errors are private.
         */
        fun loadFailed(): AdError = loadFailed

        fun requestError(): AdError = requestError

        fun showError(): AdError = showError

        fun unsupportedFormat(): AdError = unsupportedFormat
    }
}
