/*
 * Dispatches a click by kind and casts the stored target to the type that kind expects: 0 commits
 * a wheel-picker height, 1 closes the phone-input fragment, 2 dismisses an ActionDialog, and
 * anything else logs an analytics event and starts a network-checked login. A target of the wrong
 * type throws ClassCastException.
 */
package app.classify

import android.view.View
import app.pay.ActionDialog
import app.pay.PayHelper
import app.detail.NoOpAction
import config.IdentifyConfig
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.ixrivia.pay.ui.AliPayActivity

class MultiActionClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = target as WheelPickerDialog
                val binding = dialog.itemBinding
                // The wheel position becomes selectedIndex first, so heights is read at the item
                // the user stopped on.
                dialog.selectedIndex = binding.wheelPicker.currentItem
                // The index must lie within heights, or the lookup throws.
                val height = dialog.heights[dialog.selectedIndex]
                val config = dialog.config
                // The chosen height is stored under rangeKey before the callback and dismiss run.
                config.prefs().edit().putInt(config.rangeKey, height)?.apply()
                dialog.onSelected?.invoke(height)
                dialog.dismiss()
            }
            1 -> {
                val fragment = target as PlPhoneInputFrag
                PlPhoneInputFrag.onCloseClick(fragment, view)
            }
            2 -> {
                val dialog = target as ActionDialog
                dialog.dismiss()
            }
            else -> {
                val activity = target as AliPayActivity
                val handler = PayHelper.analyticsCallback
                // The analytics callback is optional; the login check runs even when it is null.
                handler?.invoke("open_login", "source", "right_now", 0)
                activity.checkNetworkAndLogin(NoOpAction.INSTANCE)
            }
        }
    }
}
