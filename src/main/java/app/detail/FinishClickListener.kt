/*
 * Click listener that finishes the pay activity; mode 0 and every other mode take the same action.
 */
package app.detail

import android.view.View
import com.ixrivia.pay.ui.AliPayActivity

class FinishClickListener(val activity: AliPayActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
