package app.runnable

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import cameracompat.CharacteristicsCompat
import camerainfo.CharacteristicsProvider
import capturepipeline.ResultWaiter
import com.telvotor.identify.picker.MediaPickerActivity
import futures.CallbackFutureAdapter
import imagecapture.CaptureRequestTracker
import permission.PermissionFragment
import permissioncallback.RequestCallback
import java.util.ArrayList

/**
 * Type only matters in attachCompleter. Every other method always casts target to its own class,
 * so an instance works only for interfaces matching its target.
 */
class CallbackAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : CharacteristicsProvider, CallbackFutureAdapter.Resolver<Any?>, ActivityResultCallback<ActivityResult>, RequestCallback {
    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as PermissionFragment
        fragment.runSafely(PermissionFragment.SettingsResultTask(fragment))
    }

    override fun getCharacteristic(key: CameraCharacteristics.Key<*>): Any? {
        return (target as CharacteristicsCompat).get(key)
    }

    /**
     * Type 1 stores the completer on a ResultWaiter; any other type stores it on a
     * CaptureRequestTracker. The returned string names the operation.
     */
    override fun attachCompleter(completer: CallbackFutureAdapter.Completer<Any?>): Any {
        when (type) {
            1 -> {
                (target as ResultWaiter).completer = completer
                return "waitFor3AResult"
            }
            else -> {
                (target as CaptureRequestTracker).captureCompleter = completer
                return "CaptureCompleteFuture"
            }
        }
    }

    override fun onResult(allGranted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>) {
        val activity = target as MediaPickerActivity
        // Media loads and the loading dialog shows only when every permission is granted.
        // Otherwise the hint is shown.
        if (allGranted) {
            activity.viewBinding.permissionHint.visibility = View.GONE
            activity.viewModel.loadMedia(activity)
            activity.loadingDialog.show()
        } else {
            activity.viewBinding.permissionHint.visibility = View.VISIBLE
        }
    }
}
