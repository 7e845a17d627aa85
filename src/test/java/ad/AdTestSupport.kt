/*
 * Polls a condition. Each round advances the main looper's clock by 100 ms, running the tasks that
 * fall due, then sleeps 5 ms. After 20 000 ms by System.currentTimeMillis, check fails with "timed
 * out".
 */
package ad

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper in steps of fake time while the ad layer's background work runs, until
 * [done] holds.
 */
fun runMainUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }
}
