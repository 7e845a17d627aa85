/*
 * Checks how PushData decodes the Base64 JSON extra and how it keeps pending payloads by uniqueId.
 * fromIntent decodes the payload and keeps it. findFromIntent reads it back through the
 * "push_unique_id" extra without removing it, and removeFromIntent takes it out. After removal, a
 * lookup returns an empty PushData rather than null.
 */
package com.galtenor.kxqp.push.model

import android.content.Intent
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushDataTest {

    private fun intentOf(json: String) =
        Intent().putExtra("zm_notification_data", Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))

    @Test
    fun payloadIsDecodedAndKeptUntilTheTapTakesIt() {
        val data = PushData.fromIntent(intentOf("""{"id":"42","type":3,"title":"Hi","content":"Open","click_pkg":"com.example","uid":2}"""))
        assertEquals("42", data.id)
        assertEquals("com.example", data.clickPkg)
        assertTrue(data.isIdPush)
        val tap = Intent().putExtra("push_unique_id", data.uniqueId)
        // assertSame proves the stored object itself comes back, not an equal copy.
        assertSame(data, PushData.findFromIntent(tap))
        assertSame(data, PushData.removeFromIntent(tap))
        assertTrue(PushData.findFromIntent(tap).isEmpty)
    }

    @Test
    fun serverPushCarriesItsBiData() {
        // serverStr holds a JSON object as an escaped string inside the payload. Its log_id and
        // task_id fill bi, and its presence marks the push as a server push.
        val server = """{\"log_id\":\"L1\",\"task_id\":\"T1\",\"log_str\":\"S\"}"""
        val data = PushData.fromIntent(intentOf("""{"type":1,"serverStr":"$server"}"""))
        assertTrue(data.isServerPush)
        assertTrue(data.isJumpable())
        assertEquals("L1", data.bi!!.logId)
        assertEquals("T1", data.bi!!.taskId)
    }

    @Test
    fun pushWithoutIdOrServerDataIsNotJumpable() {
        val data = PushData.fromIntent(intentOf("""{"type":1,"title":"t"}"""))
        // A type alone, with no id and no server data, does not make a push jumpable. An intent
        // with no extra decodes to an empty PushData.
        assertFalse(data.isJumpable())
        assertTrue(PushData.fromIntent(Intent()).isEmpty)
    }
}
