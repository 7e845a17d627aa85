/*
 * Checks that once NewUserHelper is registered, setting a device id in AppSettings.biDid fetches
 * the user's record from LocalApiServer. The record is stored as JSON in newUserInfoJson and
 * firstLaunch is cleared. register must run before the id is set, or the change would go unseen.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings
import app.network.LocalApiServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.await

/** New-user info: a device id given by the analytics SDK fetches the user's record from the server. */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.newuser"])
@RunWith(RobolectricTestRunner::class)
class NewUserHelperTest {
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
    }

    @Test
    fun aNewDeviceIdFetchesAndKeepsTheUserRecord() {
        NewUserHelper.register()
        AppSettings.biDid.set("did-new-user-1")
        // Waits up to 30 s for the stored JSON to become non-empty.
        await(30_000) { AppSettings.newUserInfoJson.get().isNotEmpty() }

        assertFalse(AppSettings.firstLaunch.get())
        val info = JSONObject(AppSettings.newUserInfoJson.get())
        assertEquals(server.store.users.getValue("did-new-user-1").id, info.getString("nuser_id"))
        // The server created this user, so the record's id matches the server's stored user and
        // marks the user new with the string "1".
        assertEquals("1", info.getString("nuserid_is_new"))
    }
}
