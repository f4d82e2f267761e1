/*
 * Opens the privacy policy page in the web view, using the app as context.
 */
package com.telvotor.identify

import com.telvotor.identify.base.ui.WebViewActivity

class OpenPrivacyPolicyLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        WebViewActivity.openPrivacyPolicy(initializer.app)
    }
}
