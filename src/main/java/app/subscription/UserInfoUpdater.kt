/*
 * Renders a payment status into the user views. The name shows the user's ID or a guest label, the
 * avatar goes through an optional UI bridge, and the VIP badge and expiry text follow the status.
 */
package app.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.pay.PaySdk
import app.pay.model.PayStatus
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity

class UserInfoUpdater(
    private val nameView: TextView,
    private val avatarView: ImageView,
    private val vipBadgeView: ImageView,
    private val vipExpireView: TextView,
    private val activity: SubInfoActivity,
) {

    suspend fun update(status: PayStatus?) {
        if (status != null) {
            // An empty userId falls back to fallbackId. For example, userId "" and fallbackId "42"
            // give "ID：42".
            nameView.text = "ID：${status.userId().ifEmpty { status.fallbackId() }}"
            // Does nothing when no uiBridge or loadAvatar is set.
            PaySdk.getPayConfig().uiBridge?.loadAvatar?.invoke(avatarView)
        } else {
            // A null status is shown with the guest label.
            nameView.text = "游客"
            PaySdk.getPayConfig().uiBridge?.loadAvatar?.invoke(avatarView)
        }
        if (status != null && status.isVip) {
            if (vipBadgeView.visibility != View.VISIBLE) {
                vipBadgeView.visibility = View.VISIBLE
            }
            // Lifetime members get a fixed label in place of a date, in the same brown used for
            // the date.
            if (status.isLifetimeVip()) {
                vipExpireView.setText(activity.getString(R.string.pay_sdk_whole_life_vip))
                vipExpireView.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
            } else {
                val levelText = activity.getString(R.string.pay_sdk_expire_date)
                val levelSpannableString = SpannableString("$levelText  ${status.expireDate()}")
                // The span runs from the end of the label to the end of the text, so only the two
                // spaces and the date turn brown. With a 4-character label, the span starts at
                // index 4.
                levelSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#8D5814")), levelText.length, levelSpannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                vipExpireView.text = levelSpannableString
            }
        } else {
            if (vipBadgeView.visibility != View.GONE) {
                vipBadgeView.visibility = View.GONE
            }
            // A null status or a non-VIP status hides the badge and shows the not-VIP text.
            vipExpireView.setText(R.string.pay_sdk_not_vip)
        }
    }
}
