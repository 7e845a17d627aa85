/*
 * statusCode and errorMessage stay 0 and null until RequestStatusHub.end fills them in;
 * responseTime then holds the wall-clock time of the return, not a duration.
 */
package com.bytedance.applog.devtools

/** One request of the SDK; responseTime stays 0 until it returns. */
class RequestRecord(val appId: String, val url: String) {
    var statusCode = 0
    var responseTime = 0L
    var errorMessage: String? = null
}
