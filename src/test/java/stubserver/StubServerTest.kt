package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import network.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StubServerTest {
    private val server = StubServer.ensureStarted()

    private fun call(path: String, body: String? = null): JsonObject {
        val c = URL(ServerSettings.baseUrl + path).openConnection() as HttpURLConnection
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    private fun JsonObject.code() = getAsJsonObject("message")["code"].asInt

    private fun isVip(tk: String) = call("/api/v1/user/info?tk=$tk").getAsJsonObject("result")["isVip"].asBoolean

    @Test
    fun loginThenPaidOrderMakesVip() {
        server.reset()
        val tk = "device-1"
        assertEquals("H3015", call("/api/v1/user/info?tk=$tk").getAsJsonObject("message")["messageInfo"].asString)
        assertEquals(200, call("/api/v1/user/login?tk=$tk", "{}").code())

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES"))
        val phone = Base64.getEncoder().encodeToString(cipher.doFinal("13800138000".toByteArray()))
        val login = "/api/login/%s?a=com.bralero.identify&b=$tk&platform=android&type=8"
        assertEquals(200, call(login.format("sendCode"), """{"phoneNumber":"$phone"}""").code())
        val code = server.lastCode("13800138000")
        val wrong = call(login.format("checkCode"), """{"phoneNumber":"$phone","verifyCode":"x$code"}""")
        assertEquals("H4002", wrong.getAsJsonObject("message")["messageInfo"].asString)
        assertEquals(200, call(login.format("checkCode"), """{"phoneNumber":"$phone","verifyCode":"$code"}""").code())
        assertTrue(call("/api/v1/user/info?tk=$tk").getAsJsonObject("result")["login"].asBoolean)

        assertEquals(200, call("/api/v1/vip/audit?tk=$tk", """{"name":"13579","pwd":"02468"}""").code())
        val order = call("/api/v1/sku/payment/pay?tk=$tk", """{"skuId":"vip_month_auto","payType":1,"supportSignFirst":1}""")
            .getAsJsonObject("result")["orderId"].asString
        assertFalse(isVip(tk))
        call("/api/stub/alipay/notify?orderId=$order&status=9000", "")
        assertTrue(isVip(tk))
        assertEquals(1, call("/api/v1/user/subscribe/info?tk=$tk").getAsJsonObject("result")["status"].asInt)
    }
}
