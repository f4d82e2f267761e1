/*
 * Handles toolbar clicks according to a type code fixed at construction. Type 0 acts as back. Any
 * other type logs an analytics event and opens the message list.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.push.MessageListActivity
import app.pay.PayHelper

class ToolBarClickListener(
    val toolBar: AIToolBar,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // A custom handler takes priority. Without one, the host is finished only if it is
                // an Activity; otherwise the click does nothing.
                if (toolBar.clickHandler != null) {
                    toolBar.clickHandler?.invoke(v)
                } else {
                    (toolBar.hostContext as? Activity)?.let {
                        it.finish()
                    }
                }
            }

            else -> {
                val context: Context = toolBar.context
                // The event is reported only when a callback is registered.
                PayHelper.analyticsCallback?.invoke(
                    "click_noti_center_entrance",
                    "noti_center_entrance_click",
                    "noti_center_entrance_click",
                    2
                )
                context.startActivity(Intent(context, MessageListActivity::class.java).apply {
                    // The context may not be an Activity, so NEW_TASK is needed to start the
                    // activity. Assigning flags replaces any flags already on the intent.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }


}
