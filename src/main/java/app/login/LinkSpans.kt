/*
 * Clickable protocol and privacy links for the consent dialog. Each opens
 * PhoneLoginWebClientActivity with a url and a title extra. PrivacyLinkSpan changes only which url
 * is read.
 */
package app.login

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/** A protocol link in the consent dialog: drawn in color, not underlined; opens the page. */
open class ProtocolLinkSpan(
    private val color: Int,
    private val dialog: PrivacyAgreementDialog,
    private val name: String
) : ClickableSpan() {
    /**
     * Read from PhoneLoginHelper at click time, not when the span is built.
     */
    open val url: String get() = PhoneLoginHelper.mProtocolParams.userAgreementUrl

    override fun onClick(widget: View) {
        val context = dialog.context
        context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", name)
        })
    }

    /**
     * Super is not called, so only the given color and the removed underline apply.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = color
        textPaint.isUnderlineText = false
    }
}

class PrivacyLinkSpan(color: Int, dialog: PrivacyAgreementDialog, name: String) : ProtocolLinkSpan(color, dialog, name) {
    override val url: String get() = PhoneLoginHelper.mProtocolParams.privacyPolicyUrl
}
