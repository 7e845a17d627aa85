package app.payments

import gn.d_2

interface ReadyStateSource {
    /**
     * Consumers observe readiness through this d_2 of Boolean.
     */
    val readyState: d_2<Boolean>
}
