/*
 * Shows the confirm layout in a dialog with a transparent window background and attaches listeners
 * to both buttons, each built with this dialog and the value 3.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import app.classify.ActionClickListener
import app.classify.DialogClickListener
import app.databinding.PayLayoutConfirmDialogBinding
import com.ixrivia.pay.R

class ConfirmDialog(context: Context) : Dialog(context) {
    companion object {
        const val NONE = 0
    }

    val binding by lazy { PayLayoutConfirmDialogBinding.inflate(layoutInflater) }
    var backPressedListener: ((Dialog) -> Boolean)? = null

    init {
        window?.setBackgroundDrawableResource(R.color.colorTranslate)
        // Reading binding here triggers the lazy inflation, so the views exist before the
        // listeners below are attached.
        setContentView(binding.root)
        binding.confirmButton.setOnClickListener(DialogClickListener(this, 3))
        binding.cancelButton.setOnClickListener(ActionClickListener(3, this))
    }


}
