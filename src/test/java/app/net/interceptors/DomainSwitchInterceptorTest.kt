package app.net.interceptors

import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.util.AccelerateHelper
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Fail-over of a request whose host fails: the backup domain the server names, then the CDN host,
 * then the direct IP of the host table. Host names resolve only as each case says.
 */
@RunWith(RobolectricTestRunner::class)
class DomainSwitchInterceptorTest {
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
        LocalApiServer.writeData("backup_domains", """{"test": "fallback", "zz": "yy", "qq": "pp"}""")
        AppSettings.ipCdnInfoJson.set(
            """{"version":3,"default":[{"host":"api.primary.zz","cdn":"cdn.primary.zz","ip":"127.0.0.1","certificate_host":"api.primary.zz"},""" +
                """{"host":"api.primary.qq","cdn":"","ip":"","certificate_host":"api.primary.qq"}]}"""
        )
    }

    private fun client(vararg resolvable: String) = OkHttpClient.Builder()
        .dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> =
                if (hostname in resolvable) listOf(InetAddress.getLoopbackAddress()) else throw UnknownHostException(hostname)
        })
        .addInterceptor(ApiFailureReportInterceptor.instance)
        .addInterceptor(DomainSwitchInterceptor.instance)
        .build()

    private fun userInfo(host: String) = Request.Builder()
        .url("http://$host:${server.port()}/apiservice/device/userinfo")
        .post(FormBody.Builder().add("biDeviceId", "dev-$host").build())
        .build()

    @Test
    fun movesToTheBackupDomainTheServerNames() {
        client("api.primary.fallback").newCall(userInfo("api.primary.test")).execute().use { response ->
            assertEquals(200, response.code)
            assertEquals("api.primary.fallback", response.request.url.host)
        }
        assertTrue(server.store.failedDomains.contains("test"))
        // the backup is kept: the next request goes there at once
        val asked = server.store.failedDomains.size
        client("api.primary.fallback").newCall(userInfo("api.primary.test")).execute().use {
            assertEquals("api.primary.fallback", it.request.url.host)
        }
        assertEquals(asked, server.store.failedDomains.size)
    }

    @Test
    fun triesTheCdnHostThenTheDirectIpWhenTheBackupFailsToo() {
        client().newCall(userInfo("api.primary.zz")).execute().use { response ->
            assertEquals(200, response.code)
            assertEquals("127.0.0.1", response.request.url.host)
            assertEquals("api.primary.zz", response.request.header("Host"))
        }
        assertTrue(server.store.failedDomains.contains("zz"))
    }

    @Test
    fun failsWithTheHostsErrorWhenNoRouteIsLeft() {
        try {
            client().newCall(userInfo("api.primary.qq")).execute()
            fail("no host could answer")
        } catch (e: IOException) {
            assertTrue(e is UnknownHostException)
        }
    }
}
