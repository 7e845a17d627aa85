/*
 * Polling helpers for tests whose results arrive on other threads or through the main looper. Each
 * helper returns quietly when its time runs out, so the caller's following assertions report the
 * failure.
 */
package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Waits up to [timeoutMs] of real time until [done] holds, for work that runs on other threads. */
fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // Checks every 20 ms of real time; nothing runs the main looper here.
    while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
}

/** The same, running the main looper's due work between checks, for results posted back to it. */
fun awaitIdleMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        // Idling runs only work that is already due; fake time does not move, so delayed posts
        // stay queued.
        Thread.sleep(20); ShadowLooper.idleMainLooper()
    }
}

/** Waits up to 20 s until [done] holds, running the main looper in 50 ms steps of fake time between checks. */
fun awaitOnMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        // Each pass moves fake time by 50 ms, so delayed posts come due, while the real sleep lets
        // other threads progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
