package app.runnable

import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Runs one action chosen by kind: 3 ends the photo screen's shutter flash; any other kind runs
 * slideIn.
 */
class PlainTask(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as PictureTakeFragment
                val binding = fragment.binding
                binding.aiPreview.foreground = null
            }

            else -> PlNoteLoginActivity.slideIn(target as PlNoteLoginActivity)
        }
    }
}
