/*
 * Posts TaskRunnable kind 9 for the fragment onto its root view with a 100 ms delay, and returns
 * whether postDelayed queued it.
 */
package app.classify

import com.telvotor.identify.main.module.classify.PictureRangingFragment
import app.runnable.TaskRunnable

class RangingShutterFlash(val fragment: PictureRangingFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.binding.rootView.postDelayed(TaskRunnable(9, fragment), 100L)
    }
}
