/*
 * Fills the subscription manager screen from a result that holds a pay status and optional
 * subscription info. A failed result only shows the fail view. A successful one hides the fail
 * view, writes the nickname, VIP status, next payment date and price, enables the cancel button
 * and sets up the canceled view.
 */
package app.detail

import android.view.View
import androidx.lifecycle.Observer
import app.pay.PayHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.SubManagerActivity
import app.pay.model.ApiResult
import app.pay.model.PayStatus
import app.pay.model.SubscribeInfo
import java.text.SimpleDateFormat
import java.util.Date

class SubManagerDataObserver(val activity: SubManagerActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val apiResult = value as ApiResult<Pair<PayStatus, SubscribeInfo?>?>
        if (apiResult.isSuccess()) {
            activity.setFailViewVisible(false)
            val pair = apiResult.data
            val payStatus = pair?.first
            val payAccount = pair?.second
            // A missing pay status clears the nickname.
            activity.binding.nickText.text = payStatus?.let { parseNickText(it) }
            activity.binding.vipStatusText.text = payStatus?.let {
                // True only when subscription info exists and its status is 1.
                PayHelper.getVipStatusText(it, activity, payAccount?.let { it.status == 1 } ?: false)
            }
            activity.binding.nextTimeText.text = payAccount?.let {
                // A date of zero or less shows as empty text.
                it.nextPayDate.takeIf { it > 0 }?.let { time -> SimpleDateFormat("yyyy-MM-dd").format(Date(time)) }
            } ?: ""
            // Stays empty when there is no subscription info or the amount is not positive.
            var newPayPrice: String? = ""
            payAccount?.let {
                it.amount.takeIf { it > 0 }?.toLong()?.let {
                    // Price is in cents: whole amounts without decimals, otherwise one or two decimals
                    newPayPrice = if (it % 100 == 0L) {
                        (it / 100).toString()
                    } else if (it % 10 == 0L) {
                        // For example, 1990 cents gives 19.9, 1999 gives 19.99 and 2000 gives 20.
                        String.format("%.1f", it / 100f)
                    } else {
                        String.format("%.2f", it / 100f)
                    }
                }
            }
            activity.binding.priceText.text = activity.getString(R.string.vip_sub_price, newPayPrice)
            activity.binding.cancelButton.isEnabled = true

            activity.binding.canceledView.apply {
                // Status 1 hides the canceled view; any other status, or no subscription info,
                // shows it.
                visibility = if (payAccount?.status == 1) View.GONE else View.VISIBLE
                setOnClickListener(ConsumeClickListener())
            }
        } else {
            activity.setFailViewVisible(true)
        }
    }
}
