/*
 * Keeps navigation inside the login WebView and makes the activity's progress bar visible each
 * time a page starts loading.
 */
package app.login

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class LoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    /**
     * Every requested URL is reloaded in this same view, and returning true stops the system from
     * handling the navigation itself.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Alpha is set back to fully opaque along with visibility, so a transparent bar shows
        // again; nothing happens if progressState or its bar is null.
        activity.progressState?.progressBar?.let {
            it.visibility = View.VISIBLE
            it.alpha = 1f
        }
    }
}
