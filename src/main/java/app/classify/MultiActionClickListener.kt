package app.classify

import android.view.View
import app.pay.ActionDialog
import app.pay2.PayHelper
import app.detail.NoOpAction
import config.IdentifyConfig
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.ixrivia.pay.ui.AliPayActivity

class MultiActionClickListener(
    private val listener: View.OnCreateContextMenuListener,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val dialog = listener as WheelPickerDialog
                val binding = dialog.itemBinding
                // The wheel position is copied first, so the lookup below uses the current choice.
                dialog.selectedIndex = binding.wheelPicker.currentItem
                // The index must lie within rangeList, or the lookup throws.
                val hours = dialog.rangeList[dialog.selectedIndex]
                val config = dialog.settings
                // The chosen hours are stored under rangeKey before the callback and dismiss run.
                config.prefs().edit().putInt(config.rangeKey, hours)?.apply()
                dialog.onSelected?.invoke(hours)
                dialog.dismiss()
            }
            1 -> {
                val fragment = listener as PlPhoneInputFrag
                PlPhoneInputFrag.onCloseClick(fragment, view)
            }
            2 -> {
                val dialog = listener as ActionDialog
                dialog.dismiss()
            }
            else -> {
                val activity = listener as AliPayActivity
                val handler = PayHelper.analyticsCallback
                // Reports the tap before the network check and login start.
                handler?.invoke("open_login", "source", "right_now", 0)
                activity.checkNetworkAndLogin(NoOpAction.INSTANCE)
            }
        }
    }
}
