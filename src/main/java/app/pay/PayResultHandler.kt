/*
 * Handles a payment Result. It always hides loading first. On success it records analytics, clears
 * PayCore state, refreshes user info on IO, and notifies the caller. On failure it logs and
 * delegates to PaySdk.onPayFailed with code -1.
 */
package app.pay

import analytics.PayLogger
import android.app.Activity
import com.tools.pay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayResultHandler(private val activity: Activity, private val orderId: String, private val onSuccess: ((String) -> Unit)?, private val onError:((String, Int, String) -> Unit)?):(Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        PaySdk.dismissLoading(activity)
        result.onSuccess {
            // success analytics
            reportEvent("pay_suc")
            // The safe call keeps a null state null instead of throwing.
            PayCore.stateFlow.value = PayCore.stateFlow.value?.clearState()
            PayCore.getActivityScope(activity).launch(Dispatchers.IO) { PayCore.fetchUserInfo() }
            // The toast shows only when onSuccess is null, because a non-null callback returns
            // Unit and never triggers the elvis.
            onSuccess?.invoke(orderId)?:ToastUtil.showSafely(PaySdk.context.getString(R.string.pay_sdk_pay_success))
        }.onFailure {
            PayLogger.log("payByHuawei payFail $it")
            PaySdk.onPayFailed(activity, orderId, PaySdk.context.getString(R.string.pay_sdk_failed_to_pay) , -1, onError)
        }
    }
}
