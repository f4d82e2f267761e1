package app.classify

import android.view.View
import app.pay.ActionDialog
import com.telvotor.identify.push.MessageDetailActivity

class ActionClickListener2(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind decides the cast: 0 means WheelPickerDialog, 1 means ActionDialog, and anything
        // else means MessageDetailActivity. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val dialog = target as WheelPickerDialog
                dialog.dismiss()
            }
            1 -> {
                val dialog = target as ActionDialog
                dialog.dismiss()
            }
            else -> {
                val activity = target as MessageDetailActivity
                activity.finish()
            }
        }
    }
}
