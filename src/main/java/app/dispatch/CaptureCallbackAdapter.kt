package app.dispatch

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import androidx.camera.core.StillCaptureCallback
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraPermissions
import app.runnable.CancellationTask
import app.util.SharedHelpers
import com.telvotor.identify.App
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import pay.callback.ResultCallback
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Merged future resolver and permission callback: [kind] selects the resolver body,
 * the permission result is always handled for a [PictureRangingFragment].
 */
@Suppress("UNCHECKED_CAST")
class CaptureCallbackAdapter(
    val kind: Int,
    val first: Any,
    val second: Any,
) : CallbackToFutureAdapter.Resolver<Any?>, ResultCallback {

    /**
     * Kind 0 issues one still capture and ties its result to the completer; any other kind only
     * stores the completer. The returned string is the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val self = first as ImageCapture
                val captureRequest = second as ImageCapture.ImageCaptureRequest
                // The image listener is set before the request is submitted, so an image that
                // arrives right after submission already has a listener.
                self.imageReader.setOnImageAvailableListener(
                    CaptureImageListener(completer),
                    SharedHelpers.mainThreadExecutor()
                )
                self.lockFlashMode()
                Logger.d("ImageCapture", "issueTakePicture")
                var request: CaptureConfig
                run {
                    val builder = CaptureConfig.Builder()
                    val captureConfig = self.captureConfig
                    builder.setTemplateType(captureConfig.templateType)
                    builder.addImplementationOptions(captureConfig.implementationOptions)
                    // The session builder's callbacks are passed as a read-only view.
                    builder.addAllCameraCaptureCallbacks(
                        Collections.unmodifiableList(self.sessionConfigBuilder.singleCameraCaptureCallbacks)
                    )
                    builder.addSurface(self.deferrableSurface)
                    // Rotation and JPEG quality options are added only for image format 256.
                    if (self.imageFormat == 256) {
                        // The rotation option is left out on devices with the rotation-option quirk
                        if (DeviceQuirks.get(ImageCaptureRotationOptionQuirk::class.java) == null) {
                            builder.addImplementationOption(CaptureConfig.OPTION_ROTATION, captureRequest.rotationDegrees)
                        }
                        builder.addImplementationOption(CaptureConfig.OPTION_JPEG_QUALITY, captureRequest.jpegQuality)
                    }
                    builder.addCameraCaptureCallback(self.metadataMatchingCaptureCallback)
                    request = builder.build()
                }
                // The capture is submitted as a list holding a single request.
                val captureRequests = self.submitStillCaptureRequest(Arrays.asList(request))
                // The outcome of the submitted requests is delivered on the main thread.
                Futures.addCallback(
                    captureRequests,
                    StillCaptureCallback(self, completer),
                    SharedHelpers.mainThreadExecutor()
                )
                val cancellation = CancellationTask(1, captureRequests)
                // Cancelling the completer's future runs the cancellation task at once on the
                // cancelling thread.
                completer.addCancellationListener(cancellation, SharedHelpers.directExecutor())
                return "takePictureInternal"
            }
            else -> {
                // The completer is kept so it can be completed later from elsewhere; the tag is
                // the debug string plus "-Surface".
                val cancellationFuture = first as AtomicReference<CallbackToFutureAdapter.Completer<*>>
                val debugString = second as String
                cancellationFuture.set(completer)
                return "$debugString-Surface"
            }
        }
    }

    /**
     * The callback's arguments are ignored; camera permission is checked again directly.
     */
    override fun onResult(allGranted: Boolean, grantedList: ArrayList<*>, deniedList: ArrayList<*>) {
        val fragment = first as PictureRangingFragment
        val activity = second as Context
        // The hint is refreshed before either branch, whatever the outcome.
        fragment.updatePermissionHint()
        if (!CameraPermissions.isCameraPermissionGranted(activity)) {
            val shouldShowRequestPermissionRationale =
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (!shouldShowRequestPermissionRationale) {
                // Permission was permanently denied: open this app's system settings page
                val ctx = App.getContext()
                val intent = Intent()
                // The new-task flag is needed because the activity is started from the application
                // context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package" URI with this app's package name selects this app's details page.
                val uri = Uri.fromParts("package", ctx.packageName, null)
                intent.data = uri
                ctx.startActivity(intent)
            }
        } else {
            // Nothing happens when the fragment has no camera manager.
            fragment.cameraManager?.openCamera()
        }
    }
}
