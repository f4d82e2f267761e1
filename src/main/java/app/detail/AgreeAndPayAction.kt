/*
 * Marks the pay-confirm check as activated, then starts payment on the activity.
 */
package app.detail

import com.ixrivia.pay.ui.AliPayActivity

class AgreeAndPayAction(val activity: AliPayActivity) : (() -> Unit) {
    override fun invoke() {
        activity.binding.payConfirmCheck.isActivated = true
        activity.startPay()
    }
}
