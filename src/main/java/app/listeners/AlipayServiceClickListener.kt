/*
 * Tries to open an Alipay applet through an alipays deep link built from a string resource id. If
 * starting the activity throws, a short toast is shown instead, and the dialog is dismissed either
 * way.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.telvotor.identify.R
import com.telvotor.identify.main.SettingsActivity
import ui.LoadingDialog

class AlipayServiceClickListener(
    private val activity: SettingsActivity,
    private val dialog: LoadingDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Stays false when startActivity throws, for example when no installed app handles the
        // URI, so only then is the toast shown.
        var opened = false
        try {
            val id = activity.getString(R.string.customer_service_applet_id)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=$id&page=&query="))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            opened = true
        } catch (e: Exception) {
        }
        if (!opened) {
            Toast.makeText(activity, R.string.alipay_not_installed, Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }
}
