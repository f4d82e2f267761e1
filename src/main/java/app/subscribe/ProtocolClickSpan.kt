package app.subscribe

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.pay.PayHelper
import com.ixrivia.pay.R

/** The auto-renewal protocol link in the consent dialog: opens the protocol page. */
class ProtocolClickSpan(private val dialog: SubscribeDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        PayHelper.openAutoRenewalProtocol?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = dialog.context.getColor(R.color.color_ua)
        ds.clearShadowLayer()
    }
}
