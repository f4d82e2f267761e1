package app.runnable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.telvotor.identify.main.module.classify.PictureRangingFragment

// Runs one of several deferred actions, chosen by [type], on [target].
class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        // Each type expects one target class, and a mismatched pair throws ClassCastException
        // here. Type 8 runs a function; any other type is the ranging shutter flash.
        when (type) {
            8 -> (target as Function0<*>).invoke()
            else -> {
                val fragment = target as PictureRangingFragment
                fragment.binding.container.run {
                    foreground = ColorDrawable(Color.WHITE)
                    // The white foreground is applied first, and the follow-up action is posted 50
                    // ms later.
                    postDelayed(ShutterFlashEndRunnable(7, fragment), 50)
                }
            }
        }
    }
}
