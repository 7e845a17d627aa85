/*
 * Shorthand that invokes a PrResult callback with one fixed value, so callers write
 * result.notNow() instead of result(PrResult.NOT_NOW).
 */
package com.galtenor.app.permission

import com.galtenor.app.permission.PrConfig.PrResult

fun ((PrResult) -> Unit).grant() {
    this(PrResult.GRANT)
}

fun ((PrResult) -> Unit).notNeedRequest() {
    this(PrResult.NOT_NEED_REQUEST)
}

fun ((PrResult) -> Unit).notNow() {
    this(PrResult.NOT_NOW)
}

fun ((PrResult) -> Unit).dialogBack() {
    this(PrResult.DIALOG_BACK)
}

fun ((PrResult) -> Unit).dialogCanceled() {
    this(PrResult.DIALOG_CANCELED)
}

fun ((PrResult) -> Unit).refuse() {
    this(PrResult.REFUSE)
}
