/*
 * Routes a click by kind to one of seven dialog or navigation actions, casting a target typed only
 * as View.OnCreateContextMenuListener to the concrete screen or dialog. Kind 0 opens a height
 * wheel picker, kind 1 puts dish classification behind a VIP check, and kind 2 shows a
 * cancel-subscription dialog. Kind 3 handles a confirm dialog's click, kind 4 shows the
 * subscription agreement dialog or starts payment, kind 5 shows an unsubscribe confirmation, and
 * any other kind dismisses the privacy dialog. The constructor takes the target before the kind,
 * the reverse of the other listeners in this package.
 */
package app.classify

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import app.detail.AgreeAndPayAction
import app.detail.UnsubscribeOnConfirm
import app.login.PrivacyAgreementDialog
import app.pay.PayHelper
import app.camera.CameraPermissions
import app.report.ReportData
import app.report.ReportManager
import app.report.report
import app.subscribe.ProtocolClickSpan
import app.subscribe.SubscribeDialog
import app.pay.ActionDialogHolder
import app.ui.ConfirmDialog
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.tools.pay.ui.SubInfoActivity
import com.ixrivia.pay.ui.AliPayActivity
import com.ixrivia.pay.ui.SubManagerActivity

/**
 * Fragment, Activity and Dialog all implement this interface, which lets one field hold every
 * target used below.
 */
class DialogClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PictureRangingFragment
                if (CameraPermissions.isCameraPermissionGranted(view.context)) {
                    // onSelected is set before show so a chosen value reaches UserHeightCallback.
                    // The report fires as soon as the picker opens, not when a value is selected.
                    WheelPickerDialog(fragment.requireContext()).apply {
                        onSelected = UserHeightCallback(fragment)
                    }.show()
                    report(
                        ReportData("btn", "user_height_btn_ck"),
                        "click",
                        ReportManager.ReportType.ALL
                    )
                }
            }
            1 -> {
                val fragment = target as MainMenuFragment
                ReportManager.reportSingle("click", "classify_enter", "dishes")
                PayHelper.requireVip(
                    fragment.requireContext(),
                    "dishes_classify",
                    MainMenuFragment.NavigateDishesListener(fragment)
                )
            }
            2 -> {
                val activity = target as SubInfoActivity
                val dialog = ActionDialogHolder(activity)
                dialog.setDescription(
                    activity.getString(com.tools.pay.R.string.pay_sdk_cancel_sub_desc)
                )
                dialog.setButton(
                    activity.getString(com.tools.pay.R.string.ok),
                    ActionClickListener(2, activity)
                )
                dialog.show()
            }
            3 -> {
                val dialog = target as ConfirmDialog
                // The dialog closes unless backPressedListener exists and returns true. A null
                // listener or a false result both dismiss it, while true keeps it open.
                if (dialog.backPressedListener?.invoke(dialog) != true) {
                    dialog.dismiss()
                }
            }
            4 -> {
                val activity = target as AliPayActivity
                // If the confirm box isn't activated, the agreement dialog is shown first, with
                // AgreeAndPayAction as its action. If no product is selected, nothing happens. If
                // the box is activated, payment starts at once.
                if (!activity.binding.payConfirmCheck.isActivated) {
                    val product = activity.selectedProduct
                    if (product != null) {
                        SubscribeDialog(
                            activity,
                            AgreeAndPayAction(activity)
                        ).apply {
                            // renew mode 2 marks an auto-renewing subscription
                            val isSub = product.renewMode == 2
                            // An auto-renewing product uses the price formatted with its period.
                            // Any other product joins the original price and its period unit, so a
                            // price "9.99" and unit "month" give "9.99/month".
                            val priceText = if (isSub) {
                                PayHelper.formatPriceWithPeriod(product, activity)
                            } else {
                                val price = PayHelper.formatOriginalPrice(product)
                                "$price/${PayHelper.getPeriodUnit(product, activity)}"
                            }
                            // Inside apply, binding and context belong to the SubscribeDialog, not
                            // to the activity, even though the activity also has a binding.
                            val binding = this.binding
                            if (isSub) {
                                val agreementPart = context.getString(com.ixrivia.pay.R.string.sub_auto_renewal_protocol)
                                val fullText = context.getString(
                                    com.ixrivia.pay.R.string.sub_auto_renewal_hint,
                                    agreementPart,
                                    priceText
                                )
                                val spannable = SpannableString(fullText)
                                // The span covers the first occurrence of the agreement text
                                // inside the formatted hint. An agreement found at index 10 with
                                // length 6 spans characters 10 to 16, end exclusive.
                                val startIndex = fullText.indexOf(agreementPart)
                                val endIndex = startIndex + agreementPart.length
                                spannable.setSpan(
                                    ProtocolClickSpan(this),
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                binding.hintText.apply {
                                    // A TextView without LinkMovementMethod does not pass taps to
                                    // its spans, so the protocol span would never receive a click.
                                    movementMethod = LinkMovementMethod.getInstance()
                                    text = spannable
                                }
                            } else {
                                val singlePriceText = context.getString(
                                    com.ixrivia.pay.R.string.sub_auto_renewal_dialog_text,
                                    priceText
                                )
                                binding.hintText.text = singlePriceText
                            }
                        }.show()
                    }
                } else {
                    activity.startPay()
                }
            }
            5 -> {
                val activity = target as SubManagerActivity
                // The three texts are replaced on the generic dialog. backPressedListener is the
                // hook kind 3 checks before dismissing, so UnsubscribeOnConfirm decides whether
                // that click leaves the dialog open.
                ConfirmDialog(activity).apply {
                    binding.messageText.setText(com.ixrivia.pay.R.string.vip_sub_canceled_message)
                    binding.cancelButton.setText(com.ixrivia.pay.R.string.vip_let_me_think_again)
                    binding.confirmButton.setText(com.ixrivia.pay.R.string.vip_confirm_cancel)
                    backPressedListener = UnsubscribeOnConfirm(activity)
                }.show()
            }
            else -> {
                (target as PrivacyAgreementDialog).dismiss()
            }
        }
    }
}
