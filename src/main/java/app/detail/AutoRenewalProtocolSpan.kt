/*
 * Clickable text span that hands clicks to PayHelper's optional auto-renewal protocol handler and
 * draws its text in the color_ua color with no shadow.
 */
package app.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.pay.PayHelper
import com.ixrivia.pay.R
import com.ixrivia.pay.ui.AliPayActivity

class AutoRenewalProtocolSpan(val activity: AliPayActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Does nothing when no openAutoRenewalProtocol handler is set.
        PayHelper.openAutoRenewalProtocol?.invoke()
    }

    /**
     * Skips the base implementation, so the default link color and underline are not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.color_ua)
        ds.clearShadowLayer()
    }
}
