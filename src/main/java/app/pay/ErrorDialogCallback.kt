/*
 * Adapts an (orderId, code, message) error callback. It forwards the code and message with the
 * stored PayResult to the caller's callback, or shows the message in an OK dialog when no callback
 * was given.
 */
package app.pay

import android.app.Activity
import com.tools.pay.R
import app.pay.model.PayResult

class ErrorDialogCallback(private val callback:((PayResult, Int, String) -> Unit)?, private val payRequest: PayResult, private val activity: Activity):(String,Int,String) -> Unit {

    override fun invoke(orderId: String, code: Int, message: String) {
        if (callback!=null){
            callback.invoke(payRequest, code, message)
        }else{
            ActionDialogHolder(activity).apply {
                setMessage(message)
                setPositiveButton(activity.getString(R.string.ok))
                show()
            }
        }
    }
}
