/*
 * Applies a toggle of the settings notification switch at a list position, keeping the activity
 * flag, the row's RadioItem, the stored preference and the list view in step.
 */
package app.listeners

import app.pay.PrefsStore
import app.pay.PayHelper
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.settings.RadioItem
import com.tools.pay.PayPush

class SettingToggleLambda(
    private val activity: SettingsActivity
) : (Int, Boolean) -> Unit {

    override fun invoke(position: Int, isChecked: Boolean) {
        // Prompts for notification permission only on an off-to-on change, judged from the flag
        // before it is overwritten below.
        if (!activity.pushEnabled && isChecked) {
            PayHelper.showNotificationPermissionPrompt(activity, false)
        }
        activity.pushEnabled = isChecked
        (activity.items[position] as RadioItem).checked = isChecked
        PayPush.commonParams
        PrefsStore.notificationSwitch = isChecked
        activity.binding.recyclerView.adapter?.notifyItemChanged(position)
    }
}
