/*
 * Handles the result of a camera permission request made from PictureRangingFragment. It refreshes
 * the fragment's permission hint first, then reads the real permission state instead of the
 * granted and denied lists.
 */
package app.dispatch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.camera.CameraPermissions
import com.telvotor.identify.App
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.permissionx.guolindev.callback.RequestCallback

/**
 * The camera-permission result for a [PictureRangingFragment] ([second] is its context).
 */
class RangingCameraPermissionCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : RequestCallback {

    /**
     * If the permission is granted, the camera provider is set up. If it is denied and Android
     * will show no rationale, the app's system settings page opens. If a rationale can still be
     * shown, nothing more happens.
     */
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val fragment = first as PictureRangingFragment
        val activity = second as Context
        fragment.updatePermissionHint()
        if (!CameraPermissions.isCameraPermissionGranted(activity)) {
            val shouldShowRequestPermissionRationale =
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (!shouldShowRequestPermissionRationale) {
                // Permission was permanently denied: open this app's system settings page
                val ctx = App.instance
                val intent = Intent()
                // Starting an activity from the application context, not an activity, needs a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A package URI tells the settings screen which app's details to open.
                val uri = Uri.fromParts("package", ctx.packageName, null)
                intent.data = uri
                ctx.startActivity(intent)
            }
        } else {
            // The manager is given its own context. The step is skipped when the manager is null.
            fragment.cameraManager?.let { it.initCameraProvider(it.context) }
        }
    }
}
