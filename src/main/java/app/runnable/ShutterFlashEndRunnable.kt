package app.runnable

import com.telvotor.identify.main.module.classify.PictureRangingFragment

/** kind 7: the ranging shutter flash ends (the counterpart of TaskRunnable 9). */
class ShutterFlashEndRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        (target as PictureRangingFragment).binding.container.foreground = null
    }
}
