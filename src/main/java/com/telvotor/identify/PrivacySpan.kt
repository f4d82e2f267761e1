/*
 * A clickable span whose tap opens the privacy policy through WebViewActivity. It draws its text
 * underlined, fake-bold, without shadow, in the user_label colour.
 */
package com.telvotor.identify

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.telvotor.identify.base.ui.WebViewActivity

class PrivacySpan(val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebViewActivity.openPrivacyPolicy(activity)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.user_label)
        ds.clearShadowLayer()
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
