package app.runnable

import app.capture.SessionHolder
import app.executor.ViewFinder
import app.task.DismissRunnable
import app.texture.FrameSink
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Runs one action chosen by kind. Any kind above 3 falls through to slideIn.
 */
class PlainTask(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as androidx.camera.core.l_2).a()

            1 -> {
                val t = target as SessionHolder
                t.callback = null
                t.reset()
            }

            2 -> {
                val t = target as FrameSink
                // The dismissal is posted to the main executor rather than run on the calling
                // thread.
                ViewFinder.mainExecutor().execute(DismissRunnable(4, t))
            }

            3 -> {
                val fragment = target as PictureTakeFragment
                val binding = fragment.binding
                binding.preview.foreground = null
            }

            else -> PlNoteLoginActivity.slideIn(target as PlNoteLoginActivity)
        }
    }
}
