/*
 * Chooses its click action from kind and casts target and payload to whatever that action needs: 0
 * opens the system installer for an APK path, 1 accepts a callback and closes a loading dialog, 2
 * hands the click to the phone login screen, and any other kind forwards the click and closes a
 * dialog holder. A target or payload of the wrong type makes the cast throw when the view is
 * clicked, not when the listener is built.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.`fun`.report.sdk.AppUpgradeActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.pay.ActionDialogHolder
import ui.LoadingDialog
import app.login.PhoneInputPage
import androidx.core.content.FileProvider
import java.io.File

class ActionClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val appUpgradeActivity = this.target as AppUpgradeActivity
                val apkPath = this.payload as String
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = appUpgradeActivity.packageName + ".IxriviaFileProvider"
                    val apkFile = File(apkPath)
                    uri = FileProvider.getUriForFile(appUpgradeActivity, authority, apkFile)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    uri = Uri.fromFile(File(apkPath))
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                appUpgradeActivity.startActivity(intent)
                ReportSdk.reportEvent("xh_ubc", null)
            }
            1 -> {
                val policyCallback = this.target as Function1<Boolean, Unit>?
                val loadingDialog = this.payload as LoadingDialog
                // The callback cast is nullable, so a null target is skipped, but the loading
                // dialog is still dismissed.
                policyCallback?.invoke(true)
                loadingDialog.dismiss()
            }
            2 -> PlPhoneInputFrag.onLoginClick(this.target as PhoneInputPage, this.payload as PlPhoneInputFrag, view)
            else -> {
                val onClickListener = this.target as View.OnClickListener?
                val actionDialogHolder = this.payload as ActionDialogHolder
                onClickListener?.onClick(view)
                actionDialogHolder.dismiss()
            }
        }
    }
}
