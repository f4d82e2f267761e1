/*
 * Click handler whose target is typed only as a context-menu listener and cast by kind: 0 and 1
 * finish an activity, 2 asks for camera permission for a fragment, 3 logs a click and opens
 * ranging behind a VIP check, and any other kind dismisses a dialog.
 */
package app.click

import android.content.Context
import android.view.View
import com.`fun`.report.sdk.AppUpgradeActivity
import com.telvotor.identify.SplashActivity
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.permissionx.guolindev.PermissionMediator
import app.report.ReportManager
import app.camera.CameraPermissions
import app.pay.PayHelper
import app.dispatch.TakeCameraPermissionCallback
import android.app.Dialog

class ContextClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> (this.target as AppUpgradeActivity).finish()
            1 -> (this.target as SplashActivity).finish()
            2 -> {
                val fragment = this.target as PictureTakeFragment
                val context: Context? = fragment.context
                // If the permission is already granted, or the fragment has no context, this click
                // does nothing.
                if (context != null && !CameraPermissions.isCameraPermissionGranted(context)) {
                    PermissionMediator(fragment).permissions(CameraPermissions.CAMERA_PERMISSIONS.toList()).request(TakeCameraPermissionCallback(2, fragment, context))
                }
            }
            3 -> {
                val mainMenuFragment = this.target as MainMenuFragment
                ReportManager.reportSingle("click", "classify_enter", "ranging")
                // requireContext throws if the fragment is no longer attached.
                PayHelper.requireVip(mainMenuFragment.requireContext(), "object_ranging", MainMenuFragment.NavigateRangingListener(mainMenuFragment))
            }
            else -> {
                (this.target as Dialog).dismiss()
            }
        }
    }
}
