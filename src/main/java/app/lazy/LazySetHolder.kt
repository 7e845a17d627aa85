package app.lazy

import n0.a2_2
import n0.v_2

/**
 * Holds a lazily built, nullable set whose factory yields null.
 */
object LazySetHolder {

    // Created with a factory that yields no set by default
    val cachedSet: a2_2<Set<ApiService>?> = v_2.d { null }
}
