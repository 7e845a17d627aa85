/*
 * Two functions that write a push's toString to logcat at debug level under the PushTrace tag. The
 * click variant adds the source code first, for example "click from=2 ...".
 */
package trace

import android.util.Log
import com.galtenor.kxqp.push.model.PushData

/** Traces a push at each step of its way (received, shown, resolved, handled). */
fun PushTrace(pushData: PushData) {
    Log.d("PushTrace", pushData.toString())
}

/** Traces a tap on a push; [from] is 1 for a notification shown by the app, 2 for one shown by the system. */
fun PushClickTrace(from: Int, pushData: PushData) {
    Log.d("PushTrace", "click from=$from $pushData")
}
