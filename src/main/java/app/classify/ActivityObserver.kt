/*
 * Observes LiveData emissions and, by kind, routes each value to one of three handlers. Kind 0
 * hands the value to a captured function. Kind 1 replaces a media picker's adapter list and
 * toggles its empty view. Every other kind reads a pay result holding a status and subscription
 * pair, then refreshes the pay screen's name, VIP text, manager button, tag and login button. The
 * target must be the type its kind expects, or the cast throws ClassCastException on the first
 * emission.
 */
package app.classify

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.pay.model.ApiResult
import app.media.picker.PickerInfo
import app.pay.PayHelper
import app.pay.model.PayStatus
import app.pay.model.SubscribeInfo
import app.util.DisplayUtil
import com.telvotor.identify.picker.MediaPickerActivity
import com.ixrivia.pay.ui.AliPayActivity

// kind selects which observer body runs for the captured target
class ActivityObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (kind) {
            // The cast to a function is unchecked, so a wrong target type only fails when the
            // function is invoked.
            0 -> {
                (target as (Any?) -> Unit).invoke(result)
            }
            1 -> {
                val activity = target as MediaPickerActivity
                @Suppress("UNCHECKED_CAST")
                val medias = result as List<PickerInfo>?
                activity.pickerAdapter.dataList.clear()
                // A null list still leaves the adapter cleared, so itemCount is 0 in the
                // empty-view check below.
                if (medias != null) {
                    activity.pickerAdapter.dataList.addAll(medias)
                }
                // The whole data set is notified because the list was replaced outright, not
                // edited item by item.
                activity.pickerAdapter.notifyDataSetChanged()
                // The empty view shows only when there are no items and listView is not VISIBLE.
                if (activity.pickerAdapter.itemCount == 0 && View.VISIBLE != activity.viewBinding.recyclerView.visibility) {
                    activity.viewBinding.emptyView.visibility = View.VISIBLE
                } else {
                    activity.viewBinding.emptyView.visibility = View.GONE
                }
            }
            else -> {
                val activity = target as AliPayActivity
                @Suppress("UNCHECKED_CAST")
                val apiResult = result as ApiResult<Pair<PayStatus, SubscribeInfo?>>
                // A failed result changes nothing on screen, so the previous values stay visible.
                if (apiResult.isSuccess()) {
                    // isVip comes from PayHelper rather than from this result.
                    activity.isVip = PayHelper.isVip()
                    val pair = apiResult.data
                    val payStatus = pair?.first
                    val vipInfo = pair?.second
                    activity.binding.username.text =
                        payStatus?.let {
                            // The label wins when it is non-empty; otherwise a name longer than 8
                            // characters is cut to its first 6, so a 10-character name
                            // "abcdefghij" shows "abcdef", while an 8-character name shows whole.
                            // A null status sets the text to null.
                            if (it.label.isNotEmpty()) it.label else if (it.name.length > 8) it.name.substring(
                                0,
                                6
                            ) else it.name
                        }
                    activity.binding.vipDesc.text = payStatus?.let {
                        // The last argument is true only when a subscription of type 1 is present.
                        PayHelper.getVipStatusText(
                            payStatus,
                            activity,
                            vipInfo != null && vipInfo.type == 1
                        )
                    }

                    // The manager button needs an active VIP status plus both agreementNo and
                    // agreementId to be non-null.
                    val showVipManager =
                        payStatus != null && payStatus.hasVip() && vipInfo?.agreementNo != null && vipInfo.agreementId != null
                    if (showVipManager) {
                        activity.binding.vipManagerBtn.visibility = View.VISIBLE
                        // The VIP text sits 1.67dp below its anchor when the button shows and
                        // 5.33dp below it otherwise. Assigning layoutParams back makes the view
                        // pick up the new margin.
                        val params = activity.binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
                        params.topMargin = DisplayUtil.dpToPx(activity, 1.67f)
                        activity.binding.vipDesc.layoutParams = params
                    } else {
                        activity.binding.vipManagerBtn.visibility = View.GONE
                        val params = activity.binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
                        params.topMargin = DisplayUtil.dpToPx(activity, 5.33f)
                        activity.binding.vipDesc.layoutParams = params
                    }

                    // The tag hides only for a VIP who is either expired or holds a type 1
                    // subscription.
                    val hideVipTag = payStatus != null && payStatus.hasVip() && (payStatus.isExpired() || vipInfo != null && vipInfo.type == 1)
                    // 0 is the value of View.VISIBLE.
                    activity.binding.vipTag.visibility = if (hideVipTag) View.GONE else 0
                    // purchased uses the same type 1 test as the VIP text and the tag, so the
                    // three stay in step.
                    activity.purchased = vipInfo != null && vipInfo.type == 1
                    // The login button shows only when no user is logged in.
                    activity.binding.btnLogin.visibility = if (!PayHelper.isLoggedIn()) 0 else View.GONE
                }
            }
        }
    }
}
