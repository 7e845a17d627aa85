/*
 * IOException that records a host and flattens nesting. Wrapping another SwitchException unwraps
 * it one level, and because no stored originException is itself a SwitchException, the message,
 * the cause and originException always come from the innermost plain IOException.
 */
package app.network.error

import java.io.IOException

class SwitchException(originException: IOException, val host: String?) :
  IOException(
  if (originException is SwitchException) {
    originException.originException.message
  } else {
    originException.message
  },
  originException.cause
) {
  val originException: IOException = (originException as? SwitchException)?.originException ?: originException

  override fun toString(): String {
    return "DataException(originException=$originException, host='$host')"
  }
}
