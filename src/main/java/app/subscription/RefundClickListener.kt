/*
 * A click on a subscription record opens a confirmation dialog. Its positive button passes the
 * same activity and record to the refund confirmation listener.
 */
package app.subscription

import android.view.View
import app.pay.ActionDialogHolder
import app.paydata.SubscriptionRecord
import com.tools.pay.R
import com.tools.pay.ui.SubRecordActivity

class RefundClickListener(
    private val activity: SubRecordActivity,
    private val record: SubscriptionRecord,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val actionDialog = ActionDialogHolder(activity).apply {
            ActionDialogHolder.setMessage(this, "退款之后您将不再免费享受会员服务，确认退款吗")
            setPositiveButton(activity.getString(R.string.ok), RefundConfirmClickListener(activity, record))
        }
        // Nothing happens to the record until the positive button is pressed.
        actionDialog.show()
    }
}
