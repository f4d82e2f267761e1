package app.ui

import android.app.Activity
import android.view.View
import app.detail.LogoutDialogHandler
import app.login.PhoneInputPage
import app.pay.ActionDialog
import app.report.ReportManager
import app.pay.PayHelper
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.ui.MainMenuFragment
import com.telvotor.identify.picker.MediaPickerActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity

/**
 * One listener class serves several views. kind picks the branch and the type target is cast to,
 * so a mismatched pair throws ClassCastException. kinds 1-3 have no branch, and every value other
 * than 0 and 4–7 falls through to the AliPayActivity cast.
 */
class ClickDispatcher(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val bar = target as AIToolBar
                val backAction = bar.clickHandler
                // A custom backAction replaces the default finish. Without one, nothing happens
                // unless the host context is an Activity.
                if (backAction != null) {
                    backAction.invoke(view)
                } else {
                    val hostContext = bar.hostContext
                    if (hostContext is Activity) {
                        hostContext.finish()
                    }
                }
            }
            4 -> {
                val fragment = target as MainMenuFragment
                ReportManager.reportSingle("click", "classify_enter", "object")
                val context = fragment.requireContext()
                PayHelper.requireVip(context, "object_classify", MainMenuFragment.OpenClassifyAction(fragment))
            }
            5 -> {
                val activity = target as MediaPickerActivity
                // A click while the popup is already open does nothing; it does not close it.
                if (!activity.popupWindow.isShowing) {
                    val count = activity.folderAdapter.count
                    // Show at most five folder rows
                    val visibleCount = if (count >= 5) 5 else count
                    activity.popupWindow.height = visibleCount * activity.folderRowHeight
                    activity.popupWindow.show()
                }
            }
            6 -> PlPhoneInputFrag.clearPhoneInput(target as PhoneInputPage, view)
            7 -> (target as ActionDialog).dismiss()
            else -> {
                val activity = target as AliPayActivity
                // The logout confirmation appears only when the user is logged in; otherwise the
                // click has no effect.
                if (PayHelper.isLoggedIn()) {
                    val dialog = ConfirmDialog(activity)
                    dialog.binding.messageText.setText(R.string.logout_confirm)
                    dialog.binding.cancelButton.setText(R.string.vip_cancel)
                    dialog.binding.confirmButton.setText(R.string.vip_confirm)
                    dialog.backPressedListener = LogoutDialogHandler(activity)
                    dialog.show()
                }
            }
        }
    }
}
