/*
 * Builds and shows the customer service dialog when its settings action item is invoked. The
 * dialog_service layout is inflated and its three required text views are looked up in turn. Only
 * when all are found is the Alipay button wired up and the view placed in a LoadingDialog. A
 * missing view ends in a NullPointerException naming it.
 */
package app.listeners

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DialogServiceBinding
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.settings.ActionItem
import ui.LoadingDialog

class ShowServiceDialogLambda(
    private val activity: SettingsActivity
) : (Int, ActionItem) -> Unit {

    override fun invoke(index: Int, value: ActionItem) {
        val dialog = LoadingDialog(activity)
        val layout = activity.layoutInflater.inflate(R.layout.dialog_service, null, false)
        // id of the view reported when the layout lacks a required child
        var missingId = R.id.btn_alipay
        val alipayButton = ViewBindings.findChildViewById(layout, R.id.btn_alipay) as AppCompatTextView?
        if (alipayButton != null) {
            // Set before each lookup so that a failure reports exactly the view that was not
            // found.
            missingId = R.id.message
            val messageView = ViewBindings.findChildViewById(layout, R.id.message) as AppCompatTextView?
            if (messageView != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById(layout, R.id.title) as AppCompatTextView? != null) {
                    val root = layout as ConstraintLayout
                    DialogServiceBinding(root, alipayButton, messageView)
                    alipayButton.setOnClickListener(AlipayServiceClickListener(activity, dialog))
                    // The container is asserted non-null here; the same dialog instance was handed
                    // to the click listener, so a tap on the button can dismiss it.
                    dialog.container!!.addView(root)
                    dialog.show()
                    return
                }
            }
        }
        val resourceName = layout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
