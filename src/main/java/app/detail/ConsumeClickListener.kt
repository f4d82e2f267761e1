package app.detail

import android.view.View
import app.pay.model.PayStatus

/** The "auto-renew off" view lies over the cancel link: its clicks end here, so a cancelled agreement is not cancelled again. */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}

/** The nick shown for the user: the name, else the label. */
fun parseNickText(status: PayStatus): String = status.name.ifEmpty { status.label }
