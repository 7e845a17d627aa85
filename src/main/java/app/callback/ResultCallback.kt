package app.callback

/**
 * Hands back the result of an asynchronous check.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
