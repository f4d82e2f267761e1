package app.pay

import android.app.Application
import android.os.Looper
import app.pay.model.PayOrder
import pay.AutoRenewalConfig
import com.alipay.sdk.app.PayTask
import com.google.gson.reflect.TypeToken
import com.tools.pay.ApiClient
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.PayConfig
import app.pay.PayConfig as SdkConfig
import stubserver.StubServer

/** Starts each pay test from a clean device: server state reset, pay module set up, its prefs cleared. */
object PayTestSupport {
    fun init(): Application {
        StubServer.ensureStarted().reset()
        PayTask.resultStatus = "4000"
        val app = RuntimeEnvironment.getApplication()
        config.IdentifyConfig(app).write("uuid", "pay-test-device")
        PaySdk.init(app, SdkConfig())
        PrefsStore.preferences.edit().clear().commit()
        PayCore.stateFlow.value = null
        PayHelper.init(app, PayConfig("", "", AutoRenewalConfig(true, false)), { _, _, _, _ -> }, {}, {}, {}, {})
        // the app-start work: first-open logout, then the user's state
        waitFor { !PrefsStore.isFirstOpen && PayCore.stateFlow.value != null }
        return app
    }

    /** Idles the main looper until cond holds, waiting for the app's network calls. */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Logs the device's user in at the server by an SMS code, as the phone login does. */
    fun login() {
        val query = "?a=com.bralero.identify&b=${PayCore.getToken()}&platform=android&type=8"
        fun post(path: String, body: Map<String, String>) = okhttp3.OkHttpClient().newCall(
            Request.Builder().url(ApiClient.baseUrl() + path + query).post(body.toJsonBody()).build()
        ).execute().close()
        post("/api/login/sendCode", mapOf("phoneNumber" to "13800138000"))
        post("/api/login/checkCode", mapOf("phoneNumber" to "13800138000", "verifyCode" to StubServer.ensureStarted().lastCode("13800138000")!!))
    }

    /** Orders skuId through the app's pay client and pays it with the Alipay stand-in set to paid. */
    fun buy(skuId: String) {
        val request = Request.Builder().url(ApiClient.baseUrl() + "/api/v1/sku/payment/pay")
            .post(mapOf("skuId" to skuId, "payType" to 1).toJsonBody()).build()
        val json = ApiClient.httpClient.newCall(request).execute().body!!.string()
        val order = GSON.fromJson<PayResponse<PayOrder>>(json, object : TypeToken<PayResponse<PayOrder>>() {}.type).result!!
        PayTask.resultStatus = "9000"
        try {
            check(PayTask(null).payV2(order.aliPayParams, true)["resultStatus"] == "9000")
        } finally {
            PayTask.resultStatus = "4000"
        }
        runBlocking { PayCore.fetchUserInfo() }
    }
}
