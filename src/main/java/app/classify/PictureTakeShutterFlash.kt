/*
 * Posts a ShutterFlashRunnable onto the camera preview 100 ms later and returns whether the post
 * was queued.
 */
package app.classify

import app.dispatch.ShutterFlashRunnable
import com.telvotor.identify.main.module.classify.PictureTakeFragment

class PictureTakeShutterFlash(private val fragment: PictureTakeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        val cameraPreview = fragment.binding.aiPreview
        return cameraPreview.postDelayed(ShutterFlashRunnable(3, fragment), 100L)
    }
}
