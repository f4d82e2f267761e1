/*
 * Ignores its string argument. It passes the stored result to onSuccess, or shows a success toast
 * if onSuccess is null.
 */
package app.pay

import com.tools.pay.R
import app.pay.model.PayResult

class PaySuccessHandler(
    private val onSuccess: ((PayResult) -> Unit)?,
    private val payResult: PayResult
) : (String) -> Unit {
    override fun invoke(it: String) {
        onSuccess?.invoke(payResult) ?: ToastUtil.showSafely(PaySdk.context.getString(R.string.pay_sdk_pay_success))
    }
}
