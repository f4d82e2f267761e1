/*
 * Shows one web page in an embedded WebView under a toolbar title, opened through an intent built
 * by the companion's launch helpers. launch packs the url, title and two boolean flags into
 * extras, and onCreate reads them back. If the url is missing or empty, onCreate finishes at once.
 * Otherwise it sets up the WebView and attaches a PageClient and a ChromeClient, whose callback
 * lambdas write into the activity's hasError flag. The Back key steps through the WebView's own
 * history before leaving the activity.
 */
package com.telvotor.identify.base.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity
import com.telvotor.identify.R
import network.ServerSettings
import com.telvotor.identify.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * Both flags are always set to true here. NEW_TASK is added only when the context is not
         * an Activity, because Android needs that flag to start an activity from a non-activity
         * context.
         */
        fun launch(context: ContextWrapper, url: String?, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title_string", title)
            intent.putExtra("enable_js", true)
            intent.putExtra("enable_client", true)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun openPrivacyPolicy(context: ContextWrapper) {
            // The url string resource is formatted with ServerSettings.baseUrl as its argument.
            // The title has every 《 and 》 character removed, so 《Privacy》 is shown as Privacy.
            launch(context, context.getString(R.string.privacy_policy_url, ServerSettings.baseUrl), context.getString(R.string.ai_privacy_policy_uac).filter { it != '《' && it != '》' }.toString())
        }

        fun openUserAgreement(context: ContextWrapper) {
            launch(context, context.getString(R.string.user_agreement_url, ServerSettings.baseUrl), context.getString(R.string.ai_user_agreement_uac).filter { it != '《' && it != '》' }.toString())
        }
    }

    class ChromeClient(mContext: Context) : WebChromeClient() {
        var errorCallback: (() -> Unit)? = null
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The match is case-sensitive, so a title holding "error" raises the callback but one
            // holding only "Error" does not.
            if (title?.contains("error") == true) {
                errorCallback?.invoke()
            }
        }
    }

    class PageClient : WebViewClient() {
        var loadingListener: ((Boolean) -> Unit)? = null
        var errorListener: (() -> Unit)? = null

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingListener?.invoke(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            loadingListener?.invoke(true)
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            loadingListener?.invoke(false)
            errorListener?.invoke()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Loading is reported as started first, and each early exit below reports it as
            // finished again.
            loadingListener?.invoke(true)

            val uri = request?.url
            if (uri?.scheme != null) {
                // Non-web schemes are handed to an external app
                if (!(uri.scheme!!.contains("https") || uri.scheme == "http" || uri.scheme == "file")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = uri
                        view?.context?.also { context ->
                            if (intent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(intent)
                            }
                            // This returns true even when no app resolves the intent, so the
                            // WebView never tries to load a scheme it cannot handle. If the view
                            // has no context, control falls through to the default handling.
                            loadingListener?.invoke(false)
                            return true
                        }
                    } catch (e: Exception) {
                        loadingListener?.invoke(false)
                    }
                }
            }
            // The default returns false, which lets the WebView load http, https and file urls
            // itself.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private lateinit var viewBinding: ActivityWebViewBinding
    /**
     * Set by either client's error callback and cleared each time a new page load starts.
     */
    private var hasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val url = intent.getStringExtra("url")
        // A missing extra counts as empty, so the activity closes before any WebView setup.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val titleString = intent.getStringExtra("title_string")
        viewBinding.toolbar.setTitle(titleString)
        viewBinding.toolbar.setup()
        val enableJs = intent.getBooleanExtra("enable_js", false)
        // If this extra is absent it defaults to true, while enable_js defaults to false.
        val enableClient = intent.getBooleanExtra("enable_client", true)
        val pageClient = PageClient()
        // Only a start event clears the flag, so an error stays recorded until the next page
        // begins loading.
        pageClient.loadingListener = {
            if (it) {
                hasError = false
            }
        }
        pageClient.errorListener = {
            hasError = true
        }
        // When this is false, the settings below and the PageClient are never applied, so its
        // listeners never fire. Only the ChromeClient's title check can then set hasError.
        if (enableClient) {
            viewBinding.webView.settings.saveFormData = false
            viewBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            viewBinding.webView.settings.savePassword = false
            viewBinding.webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            viewBinding.webView.settings.setSupportZoom(false)
            viewBinding.webView.settings.javaScriptEnabled = enableJs
            viewBinding.webView.webViewClient = pageClient
        }
        val chromeClient = ChromeClient(this)
        chromeClient.errorCallback = {
            hasError = true
        }
        viewBinding.webView.webChromeClient = chromeClient
        // The empty-url check above has already returned, so the fallback only satisfies the
        // nullable type.
        viewBinding.webView.loadUrl(url ?: "")
    }

    override fun onBackPressed() {
        // Back moves through the WebView's page history first and closes the activity only when
        // that history is empty.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
