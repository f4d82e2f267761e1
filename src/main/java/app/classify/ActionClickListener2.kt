package app.classify

import android.view.View
import app.pay.ActionDialog
import com.telvotor.identify.push.MessageDetailActivity

class ActionClickListener2(
    private val type: Int,
    private val listener: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // type decides the cast: 0 means WheelPickerDialog, 1 means ActionDialog, and anything
        // else means MessageDetailActivity. A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                val fragment = listener as WheelPickerDialog
                fragment.dismiss()
            }
            1 -> {
                val dialog = listener as ActionDialog
                dialog.dismiss()
            }
            else -> {
                val activity = listener as MessageDetailActivity
                activity.finish()
            }
        }
    }
}
