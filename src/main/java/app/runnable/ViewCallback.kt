package app.runnable

import android.hardware.camera2.CaptureRequest
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import cameracontrol.CaptureOptionsControl
import cameracore.CameraControlState
import cameraimpl.CaptureConfig
import cameraimpl.MutableOptions
import cameraimpl.Options
import camerainfo.SessionHelper
import capturepipeline.PreCaptureTask
import futures.CallbackFutureAdapter
import interop.CaptureOptions
import permission.PermissionFragment
import viewcompat.OnApplyInsetsListener
import viewcompat.WindowInsetsWrapper
import java.util.Collections

class ViewCallback(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : CallbackFutureAdapter.Resolver<Any?>, SessionHelper.Callback, ActivityResultCallback<ActivityResult>, OnApplyInsetsListener {
    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as PermissionFragment
        fragment.runSafely(PermissionFragment.WriteSettingsResultTask(fragment))
    }

    /**
     * Type 0 and the else case post work to the target's executor and return at once. The posted
     * runnable receives the completer.
     */
    override fun attachCompleter(completer: CallbackFutureAdapter.Completer<Any?>): Any {
        when (type) {
            0 -> {
                val plugin = target as ExposurePlugin
                val runnable = SessionRunnable(0, plugin, completer)
                plugin.executor.execute(runnable)
                return "updateSessionConfigAsync"
            }
            1 -> {
                val task = target as PreCaptureTask
                val focusControl = task.cameraControl.focusControl
                // An inactive camera fails the future immediately, and no request is submitted.
                if (!focusControl.isActive) {
                    completer.setException(CameraControlState.InactiveException("Camera is not active."))
                } else {
                    val builder = CaptureConfig.Builder()
                    builder.template = focusControl.template
                    builder.useRepeatingSurface = true
                    val options = MutableOptions.create()
                    // In camera2, value 1 for CONTROL_AE_PRECAPTURE_TRIGGER is
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    options.insert(CaptureOptions.createOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1)
                    builder.addOptions(CaptureOptions(Options.from(options)))
                    // The completer goes to PreCaptureCallback, so the future settles from the
                    // capture outcome.
                    builder.addCallback(PreCaptureCallback(completer))
                    focusControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()))
                }
                // Set on both paths, including when the camera was inactive.
                task.state.triggered = true
                return "AePreCapture"
            }
            else -> {
                val control = target as CaptureOptionsControl
                val runnable = ControlRunnable(3, control, completer)
                control.executor.execute(runnable)
                return "clearCaptureRequestOptions"
            }
        }
    }

    override fun onApplyInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper = (target as ConstraintLayout).run {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the top margin changes, and the insets are returned unchanged.
            topMargin = insets.getTopInset()
        }
        insets
    }
}
