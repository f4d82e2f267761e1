package app.pay

import android.app.Application
import android.os.Looper
import app.pay.model.PayOrder
import app.pay2.AutoRenewalConfig
import app.pay2.PayHelper
import com.alipay.sdk.app.PayTask
import com.google.gson.reflect.TypeToken
import com.tools.pay.ApiClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.PayConfig
import stubserver.StubServer

/** Starts each pay test from a clean device: server state reset, pay module set up, its prefs cleared. */
object PayTestSupport {
    fun init(): Application {
        StubServer.ensureStarted().reset()
        PayTask.resultStatus = "4000"
        val app = RuntimeEnvironment.getApplication()
        PayHelper.init(app, PayConfig("", "", AutoRenewalConfig(true, false)), { _, _, _, _ -> }, {}, {}, {}, {})
        PrefsStore.preferences.edit().clear().commit()
        PayCore.stateFlow.value = null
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

    /** Orders skuId through the app's pay client and pays it with the Alipay stand-in set to paid. */
    fun buy(skuId: String) {
        val request = Request.Builder().url(ApiClient.baseUrl() + "/api/v1/sku/payment/pay")
            .post(mapOf("skuId" to skuId, "payType" to 1).toJsonBody()).build()
        val json = ApiClient.httpClient.newCall(request).execute().body!!.string()
        val order = GSON.fromJson<PayResponse<PayOrder>>(json, object : TypeToken<PayResponse<PayOrder>>() {}.type).result!!
        PayTask.resultStatus = "9000"
        check(PayTask(null).payV2(order.aliPayParams, true)["resultStatus"] == "9000")
    }
}
