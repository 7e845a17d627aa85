/*
 * Checks ConcurrentMapFactory's timers in fake main-looper time: schedule runs its block on the
 * main thread after its delay, and a delaySchedule handle cancelled in time keeps its block from
 * running.
 */
package common

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad managers' timeouts: a timer fires on the main thread after its delay, unless cancelled first. */
@RunWith(RobolectricTestRunner::class)
class ConcurrentMapFactoryTest {

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun timerFiresOnTheMainThreadAfterItsDelayUnlessCancelled() {
        val fired = mutableListOf<String>()
        ConcurrentMapFactory.schedule(5_000) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper())
            fired += "timeout"
        }
        val cancelled = ConcurrentMapFactory.delaySchedule(5_000) { fired += "cancelled" }

        advance(4_000)
        assertEquals(emptyList<String>(), fired)
        // Cancelled at 4 s, before its 5 s delay, so when the clock reaches 5.5 s only the other
        // timer has fired.
        cancelled.cancel()
        advance(1_500)
        assertEquals(listOf("timeout"), fired)
    }
}
