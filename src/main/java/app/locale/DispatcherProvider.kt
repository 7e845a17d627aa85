package app.locale

import dn.d1_2
import zj.i_2

class DispatcherProvider {

    /**
     * Instance methods, so callers can be handed another provider.
     */
    fun mainDispatcher(): i_2 = d1_2.c()

    fun ioDispatcher(): i_2 = d1_2.b()
}
