/*
 * Dialog callback that launches logout in the activity's lifecycle scope, passing an action that
 * dismisses the dialog, so the dialog closes only after a successful logout.
 */
package app.detail

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.ixrivia.pay.ui.AliPayActivity
import kotlinx.coroutines.launch

class LogoutDialogHandler(val activity: AliPayActivity) : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        val dialog = it as Dialog
        val dismiss = DismissDialogAction(dialog)
        activity.lifecycleScope.launch {
            activity.logout(dismiss)
        }
        return true
    }
}
