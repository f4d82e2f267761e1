package app.dispatch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraPermissions
import com.telvotor.identify.App
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import pay.callback.ResultCallback
import java.util.concurrent.atomic.AtomicReference

/**
 * Merged future resolver and permission callback: [kind] selects the resolver body,
 * the permission result is always handled for a [PictureTakeFragment].
 */
@Suppress("UNCHECKED_CAST")
class CameraInitCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : CallbackToFutureAdapter.Resolver<Any?>, ResultCallback {

    /**
     * Kind 0 starts CameraX initialization; any other kind only stores the completer. The returned
     * string is the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val self = first as CameraX
                val context = second as Context
                val executor = self.cameraExecutor
                // The timestamp is taken before the task is queued, and passed along with the
                // executor and completer.
                val startRealtime = SystemClock.elapsedRealtime()
                executor.execute(CameraInitRunnable(self, context, executor, completer, startRealtime))
                return "CameraX initInternal"
            }
            else -> {
                // The completer is kept for later completion; the tag is the debug string plus
                // "-cancellation".
                val cancellationFuture = first as AtomicReference<CallbackToFutureAdapter.Completer<*>>
                val debugString = second as String
                cancellationFuture.set(completer)
                return "$debugString-cancellation"
            }
        }
    }

    /**
     * The callback's arguments are ignored; camera permission is checked again directly.
     */
    override fun onResult(allGranted: Boolean, grantedList: ArrayList<*>, deniedList: ArrayList<*>) {
        val fragment = first as PictureTakeFragment
        val activity = second as Context
        // The hint is refreshed before either branch, whatever the outcome.
        fragment.updatePermissionHint()
        if (!CameraPermissions.isCameraPermissionGranted(activity)) {
            val shouldShowRequestPermissionRationale =
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (!shouldShowRequestPermissionRationale) {
                // Permission was permanently denied: open this app's system settings page
                val ctx = App.getContext()
                val uri = Uri.fromParts("package", ctx.packageName, null)
                val intent = Intent()
                // The new-task flag is needed because the activity is started from the application
                // context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = uri
                ctx.startActivity(intent)
            }
        } else {
            // Nothing happens when the fragment has no camera manager.
            fragment.cameraManager?.openCamera()
        }
    }

}
