/*
 * Cancels the current subscription through PaySdk while a loading indicator shows, then reports
 * the outcome in a dialog. On success the dialog uses SubInfoDismissListener, one specific error
 * code gets an in-progress message with SubInfoCloseListener, and any other outcome offers a
 * button to open Alipay.
 */
package app.pay

import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity

class CancelSubscriptionJob(private val activity: SubInfoActivity) {
    suspend fun run() {
        PaySdk.showLoading(activity)
        val result = PaySdk.unsubscribe()
        // The indicator is hidden as soon as unsubscribe returns, before any dialog is shown.
        PaySdk.dismissLoading(activity)
        val status = result?.message
        // A null result or null message falls through to the failure branch.
        if (status != null && status.isSuccess()){
            ActionDialogHolder(activity).apply {
                setMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
                setPositiveButton(activity.getString(R.string.ok))
                setOnDismissListener(SubInfoDismissListener(activity))
                show()
            }
        }else{
            val errorInfo = status?.messageInfo
            // errorInfo is null when status is null, so this comparison is false and the generic
            // failure dialog is shown.
            if (errorInfo=="H4041"){
                ActionDialogHolder(activity).apply {
                    setMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
                    setPositiveButton(activity.getString(R.string.ok))
                    setOnDismissListener(SubInfoCloseListener(activity))
                    show()
                }
            }else{
                ActionDialogHolder(activity).apply {
                    setMessage(activity.getString(R.string.pay_sdk_cancel_sub_fail))
                    // This dialog has only a negative button and no dismiss listener.
                    setNegativeButton(activity.getString(R.string.pay_sdk_open_alipay), AliPayClickListener())
                    show()
                }
            }
        }
    }
}
