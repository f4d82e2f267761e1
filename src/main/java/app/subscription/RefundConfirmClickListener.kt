/*
 * Launches a coroutine in the scope ViewFinder gives for the activity, which builds a RefundAction
 * for the clicked record, so the click returns without waiting.
 */
package app.subscription

import android.view.View
import app.paydata.SubscriptionRecord
import app.util.ViewFinder
import com.tools.pay.ui.RefundAction
import com.tools.pay.ui.SubRecordActivity
import kotlinx.coroutines.launch

class RefundConfirmClickListener(
    private val activity: SubRecordActivity,
    private val record: SubscriptionRecord,
) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewFinder.scopeOf(activity).launch {
            RefundAction(record)
        }
    }
}
