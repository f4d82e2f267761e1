/*
 * Observes the result of cancelling a subscription: a failed result shows a toast, and a
 * successful one makes the canceled view visible and gives it a ConsumeClickListener.
 */
package app.detail

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.SubManagerActivity
import app.pay.model.ApiResult

class SubManagerCancelObserver(val activity: SubManagerActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val apiResult = value as ApiResult<Boolean?>
        if (!apiResult.isSuccess()) {
            Toast.makeText(activity, R.string.vip_sub_canceled_fail, Toast.LENGTH_SHORT).show()
        } else {
            activity.binding.canceledView.apply {
                visibility = View.VISIBLE
                // This replaces any click listener set on the view before, including the one set
                // by the data observer.
                setOnClickListener(ConsumeClickListener())
            }
        }
    }
}
