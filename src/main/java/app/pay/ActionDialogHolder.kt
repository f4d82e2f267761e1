/*
 * Builds a message dialog from pay_sdk_action_dialog: each setter fills one view and makes it
 * visible, and the button setters also attach a click handler that runs the given listener, if
 * any, then dismisses the dialog.
 */
package app.pay

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tools.pay.R

/** A message dialog with a description and up to two buttons; each button closes it after its listener. */
class ActionDialogHolder(activity: Activity) : ActionDialog(activity) {
    /**
     * The layout is set at construction, so the setters can find their views before show.
     */
    init {
        setContentView(R.layout.pay_sdk_action_dialog)
    }

    fun setMessage(message: String) = show(R.id.message, message)

    fun setDescription(description: String) = show(R.id.description, description)

    fun setPositiveButton(text: String, listener: View.OnClickListener? = null) = button(R.id.positive, text, listener)

    fun setNegativeButton(text: String, listener: View.OnClickListener?) = button(R.id.negative, text, listener)

    fun setButton(text: String, listener: View.OnClickListener?) = setPositiveButton(text, listener)

    private fun show(id: Int, text: String) {
        // The !! throws if the layout has no view with this id.
        findViewById<TextView>(id)!!.apply { this.text = text; visibility = View.VISIBLE }
    }

    private fun button(id: Int, text: String, listener: View.OnClickListener?) {
        show(id, text)
        // Setting a button again replaces its earlier listener.
        findViewById<TextView>(id)!!.setOnClickListener { listener?.onClick(it); dismiss() }
    }

    companion object {
        fun setMessage(holder: ActionDialogHolder, message: String) = holder.setMessage(message)
    }
}
