package app.dispatch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.runnable.PlainTask
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/**
 * Merged runnable: [kind] selects which body runs against [target].
 */
class ShutterFlashRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * Runs the photo screen's shutter flash (kind 3).
     */
    override fun run() {
        when (kind) {
            else -> {
                val fragment = target as PictureTakeFragment
                // Briefly whiten the preview as a shutter flash, then hand off after 50 ms
                fragment.binding.aiPreview.foreground = ColorDrawable(Color.WHITE)
                fragment.binding.aiPreview.postDelayed(PlainTask(3, fragment), 50)
            }
        }
    }
}
