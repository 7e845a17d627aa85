package annotations

/** Callers name androidx's Keep annotations.Keep. */
typealias Keep = androidx.annotation.Keep
