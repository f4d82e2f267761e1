/*
 * Opens the auto-renewal agreement page from the server's base URL in the web view, titled with
 * the agreement's name.
 */
package com.telvotor.identify

import com.telvotor.identify.base.ui.WebViewActivity
import network.ServerSettings

class OpenRenewalAgreementLambda(val initializer: AppInitializer) : () -> Unit {
    override fun invoke() {
        val context = initializer.app
        // Title of the auto-renewal agreement, shown without the 《》 brackets
        val title = context.getString(R.string.sub_auto_renewal_protocol)
        val plainTitle = title.filterNot {
            it == '《' || it == '》'
        }
        
        // baseUrl is joined directly with /pages/sub.html, so a trailing slash on baseUrl would
        // give a double slash.
        WebViewActivity.launch(
            context,
            ServerSettings.baseUrl + "/pages/sub.html",
            plainTitle
        )
    }
}
