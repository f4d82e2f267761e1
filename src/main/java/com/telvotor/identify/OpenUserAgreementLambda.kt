/*
 * Opens the user agreement page in the web view, using the app as context.
 */
package com.telvotor.identify

import com.telvotor.identify.base.ui.WebViewActivity

class OpenUserAgreementLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        WebViewActivity.openUserAgreement(initializer.app)
    }
}
