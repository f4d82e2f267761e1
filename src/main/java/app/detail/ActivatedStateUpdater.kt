/*
 * Callback that copies a successful boolean API result onto the pay-confirm check's activated
 * state.
 */
package app.detail

import com.ixrivia.pay.ui.AliPayActivity
import app.pay.model.ApiResult

class ActivatedStateUpdater(val activity: AliPayActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val apiResult = it as ApiResult<Boolean?>
        // A failed result leaves the check as it was, and null data turns it off.
        if (apiResult.isSuccess()) {
            activity.binding.payConfirmCheck.isActivated = apiResult.data == true
        }
    }
}
