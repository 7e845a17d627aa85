/*
 * Returns the shared Main and IO coroutine dispatchers through two instance methods.
 */
package app.locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider {

    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
