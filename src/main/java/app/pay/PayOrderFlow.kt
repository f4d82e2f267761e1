/*
 * Creates a server order for one item, hands it to PayCore.callPay and turns the integer result
 * into failure or success handling. The loading indicator is shown first. Every failure path goes
 * through PaySdk.onPayFailed, which dismisses it. Success paths dismiss it themselves, refresh
 * user info and then notify the caller.
 */
package app.pay

import android.app.Activity
import app.pay.PaySdk.context
import app.pay.PaySdk.dismissLoading
import app.pay.PaySdk.getAppName
import app.pay.PaySdk.onPayFailed
import app.pay.PaySdk.showLoading
import app.pay.model.PayOrder
import app.pay.model.PayResult
import com.tools.pay.ApiClient
import com.tools.pay.PayOrderCallback
import com.tools.pay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request

internal class PayOrderFlow(
    private val activity: Activity,
    private val payItem: PayResult,
    private val customData: Map<Any, Any>?,
    private val onFailed: ((PayResult, Int, String) -> Unit)?,
    private val onSuccess: ((PayResult) -> Unit)?,
) {

    suspend fun run() {
        showLoading(activity)
        val url = ApiClient.baseUrl() + "/api/v1/sku/payment/pay"
        // The keys go into the JSON body built by toJsonBody; supportSignFirst is always sent as
        // 1.
        val params = mutableMapOf<String, Any?>(
            "skuId" to payItem.skuId,
            "payType" to payItem.payType,
            "supportSignFirst" to 1,
        )
        if (customData != null) {
            // customData is sent as a JSON string inside the body, not as nested fields, and the
            // key is left out when no data is given.
            params["customData"] = GSON.toJson(customData)
        }
        // The coroutine suspends until PayOrderCallback resumes it; a null result is treated as no
        // order having been created.
        val payOrderResponse = suspendCancellableCoroutine<PayOrder?> { continuation ->
            val request = Request.Builder().url(url).post(params.toJsonBody()).build()
            ApiClient.httpClient.newCall(request).enqueue(PayOrderCallback(continuation))
        }

        if (payOrderResponse == null) {
            // Code -3 is reserved here for a missing order and is passed to onFailed with the
            // no-order message.
            onPayFailed(activity, payItem, activity.getString(R.string.pay_sdk_failed_to_pay_no_order), -3, onFailed)
            return
        }

        // Results -10, -4 and -2 and the success codes 0 and 1 get dedicated messages; any other
        // value falls to the generic branch.
        when (val payResult = PayCore.callPay(activity, payOrderResponse, payItem.payType)) {
            -10 -> { // 该支付应用未安装
                onPayFailed(activity, payItem, context.getString(R.string.pay_sdk_failed_not_install, getAppName(payItem.payType)), payResult, onFailed)
            }

            -4 -> { // 签约失败
                onPayFailed(activity, payItem, context.getString(R.string.pay_sdk_failed_to_sign), payResult, onFailed)
            }

            -2 -> { // 取消支付
                onPayFailed(activity, payItem, context.getString(R.string.pay_sdk_failed_to_pay_user_cancel), payResult, onFailed)
            }

            0 -> { // 普通商品支付成功
                reportEvent("pay_suc")
                PayCore.stateFlow.value = PayCore.stateFlow.value?.copy()
                dismissLoading(activity)
                // User info is fetched on the IO dispatcher and awaited, so onSuccess or the toast
                // comes only after the fetch returns.
                withContext(Dispatchers.IO) { PayCore.fetchUserInfo() }
                // The toast appears only when no onSuccess was supplied, because invoking the
                // callback yields Unit, which is not null.
                onSuccess?.invoke(payItem) ?: ToastUtil.showSafely(context.getString(R.string.pay_sdk_pay_success))
            }

            1 -> { // 签约支付成功
                reportEvent("pay_suc")
                reportEvent("pay_sign_suc")
                PayCore.stateFlow.value = PayCore.stateFlow.value?.copy()
                dismissLoading(activity)
                withContext(Dispatchers.IO) { PayCore.fetchUserInfo() }
                // Same sequence as the plain success branch, but it reports an extra sign event
                // and uses the sign-success toast.
                onSuccess?.invoke(payItem) ?: ToastUtil.showSafely(context.getString(R.string.pay_sdk_sign_success))
            }

            else -> {
                // The raw result code is handed to onFailed unchanged, so callers can tell these
                // cases apart.
                onPayFailed(activity, payItem, context.getString(R.string.pay_sdk_failed_to_pay), payResult, onFailed)
            }
        }
    }
}
