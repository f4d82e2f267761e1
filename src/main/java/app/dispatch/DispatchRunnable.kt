package app.dispatch

import android.graphics.drawable.ColorDrawable
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.SettableSurface
import androidx.camera.core.processing.SurfaceProcessorNode
import app.runnable.PlainTask
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/**
 * Merged runnable: [kind] selects which body runs against [target].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * kind 0 fails a pending capture with an ImageCaptureException of code 0, kind 1 closes every
     * output surface of a node, kind 2 syncs a dropdown's end icon, and any other value runs the
     * shutter flash.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ImageCapture.PendingCaptureRequest).notifyError(
                ImageCaptureException(0, "Request is canceled", null)
            )
            1 -> {
                val map = (target as SurfaceProcessorNode).outputSurfaces
                // A null map closes nothing; each entry must be a SettableSurface or the cast
                // throws.
                map?.values?.forEach { value ->
                    val surface = value as SettableSurface
                    // Surfaces are closed only on the main thread; the check fails on any other
                    // thread.
                    Threads.checkMainThread()
                    surface.deferrableSurface.close()
                    val surfaceOutput = surface.surfaceOutput
                    if (surfaceOutput != null) {
                        surfaceOutput.close()
                        // Clearing the field after closing leaves nothing for a later pass to
                        // close again.
                        surface.surfaceOutput = null
                    }
                    surface.closed = true
                }
            }
            2 -> {
                val popup = (target as DropdownMenuEndIconDelegate).autoCompleteTextView
                // The checked icon and the dirty flag both follow whether the popup is showing at
                // the moment this runs.
                val isShowing = popup.isPopupShowing
                (target as DropdownMenuEndIconDelegate).setEndIconChecked(isShowing)
                (target as DropdownMenuEndIconDelegate).dropdownPopupDirty = isShowing
            }
            else -> {
                val fragment = target as PictureTakeFragment
                // Briefly whiten the preview as a shutter flash, then hand off after 50 ms
                fragment.binding.previewView.foreground = ColorDrawable(0xFFFFFFFF.toInt())
                fragment.binding.previewView.postDelayed(PlainTask(3, fragment), 50)
            }
        }
    }
}
