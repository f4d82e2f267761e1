/*
 * Runs an Alipay payment for the given order string and turns the outcome into an analytics event
 * and a numeric result code. payV2 blocks until the user finishes, so it runs on the IO
 * dispatcher, and any exception there is swallowed by runCatching. The result is then emitted into
 * PayCore.payResultFlow on the main dispatcher.
 */
package app.pay

import analytics.PayLogger
import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliPayLaunch(val activity: Activity, val orderInfo: String) {

    suspend fun launch() {
        // Stays empty if PayTask or payV2 throws, and the callback then emits -1.
        var vre = ""
        withContext(Dispatchers.IO) {

            runCatching {

                // 构造PayTask 对象
                val alipay = PayTask(activity)
                // 获取支付结果
                val result = alipay.payV2(orderInfo, true)
                PayLogger.log("aliPay result $result")

                vre = result["resultStatus"] ?: ""
                var param: Map<String, String>? = null
                // Other statuses take their code from the nested response JSON. For example,
                // status "4000" with code "40004" gives "pay_ali_fail_40004". If that parse fails,
                // the event is "pay_ali_fail_4000" and param stays null.
                val eventName = if (vre == "9000") {
                    "pay_ali_suc"
                } else if (vre == "6001") {
                    "pay_ali_cancel"
                } else {
                    // 从支付结果中解析失败码和信息
                    var code = ""

                    runCatching {

                        val result = result["result"]
                        if (result != null) {
                            val json = GsonProvider.getGson().fromJson(result, JsonObject::class.java)
                            val payResp = (json["alipay_trade_app_pay_response"] as JsonObject)
                            val codeElement: JsonElement = payResp.get("code")
                            code = try { codeElement.asString } catch (e: Exception) { "" }
                            val msgElement: JsonElement = payResp.get("msg")
                            val msg = try { msgElement.asString } catch (e: Exception) { "" }
                            param = mapOf("msg" to msg)
                        }
                    }

                    "pay_ali_fail_" + code.ifEmpty { vre }

                }

                // report event result
                reportEventWithParams(eventName, param)
            }
        }
        // call back
        withContext(Dispatchers.Main) {
            // Success gives 0, cancel gives -2, and everything else gives -1.
            PayCore.payResultFlow?.tryEmit(
                when (vre) {
                    "9000" -> 0
                    "6001" -> -2
                    else -> -1
                }
            )
        }
    }
}
