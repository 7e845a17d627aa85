package app.retrofit.converter

import app.codec.XorCodec
import app.context.AppSettings
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.UpdateInfo
import com.galtenor.kxqp.util.Base64Util
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConverterRoundTripTest {

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
    }

    private fun text(body: okhttp3.RequestBody): String = Buffer().also { body.writeTo(it) }.readUtf8()

    @Test
    fun base64FormCarriesTheBodyWithCommonParamsAndReadsTheAnswer() {
        val body = EncryptedConverterFactory.getRequestConverter()(JSONObject::class.java)
            .convert(JSONObject().put("plan_id", "p1"))
        val sent = JSONObject(Base64Util.decodeBase64(text(body!!)))
        assertEquals("p1", sent.getString("plan_id"))
        assertTrue(sent.has("vercode"))

        val type = object : TypeToken<ResponseData<UpdateInfo>>() {}.type
        val answer = Base64Util.encodeBase64("""{"code":1,"msg":"success","data":{"forceUpdate":true}}""")
        @Suppress("UNCHECKED_CAST")
        val read = EncryptedConverterFactory.getResponseConverter()(type).convert(answer.toResponseBody()) as ResponseData<UpdateInfo>
        assertTrue(read.isSuccess)
        assertTrue(read.data.forceUpdate)
    }

    @Test
    fun gzipXorFormUnpacksToTheSameJson() {
        val body = DecryptingConverterFactory.getRequestConverter()(JSONObject::class.java)
            .convert(JSONObject().put("pkg", "com.whatsapp"))
        val carried = XorCodec.decodeXor(text(body!!), "", "utf-8")
        val json = GZIPInputStream(ByteArrayInputStream(carried.toByteArray(Charsets.ISO_8859_1))).readBytes().toString(Charsets.UTF_8)
        assertEquals("com.whatsapp", JSONObject(json).getString("pkg"))
    }
}
