/*
 * Shows a web page passed in through the intent inside a WebView, under a transparent status bar
 * with dark icons, and finishes at once when there is no URL. onCreate first sets up the window so
 * content draws behind the status bar, then inflates the binding, routes status-bar insets to the
 * content layout, and wraps the hidden progress view in a ProgressState. After that it adds the
 * WebView to its container, configures it, loads the URL and attaches the page and chrome clients.
 * onDestroy blanks the WebView, detaches and destroys it, and then empties and drops the
 * ProgressState action lists.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.classify.ActionClickListener
import app.login.ActivityWebClientBinding
import app.login.ContentLayoutHolder
import app.login.LoginWebViewClient
import app.login.ProgressState
import app.login.ProgressWebChromeClient
import app.login.ViewCreator
import app.login.WebClientBindingFactory
import app.runnable.StatusBarInsetListener
import com.callaren.phonelogin.PhoneLoginHelper

class PhoneLoginWebClientActivity : Activity() {
    /**
     * Built on first access by WebClientBindingFactory. It is nullable, but setContentView
     * force-unwraps it, so a null binding fails there and not later.
     */
    private val binding: ActivityWebClientBinding? by lazy(WebClientBindingFactory(this))
    /**
     * Created lazily by ViewCreator and cast to WebView, so the cast throws if anything else comes
     * back.
     */
    private val webView: WebView by lazy { ViewCreator(this, 0).invoke() as WebView }
    /**
     * Read once, on first access, through UrlExtraReader. A null value means there is nothing to
     * load.
     */
    private val url: String? by lazy(UrlExtraReader(this))
    /**
     * Internal, so other code in the same module can read and replace it. It is set in onCreate
     * and released to null in onDestroy.
     */
    internal var progressState: ProgressState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //重置状态栏
        val window = window
        // The translucent flag must be cleared and system-bar background drawing enabled, or the
        // statusBarColor assignment below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN lets the content extend under the status bar. LIGHT_STATUS_BAR draws
        // the bar's icons dark, to suit a light page behind the transparent bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT


        setContentView(binding!!.root)
        ContentLayoutHolder(this)


        // Because the layout now reaches under the status bar, the insets listener on the content
        // layout handles the bar's height.
        binding?.contentLayout?.let { contentViewHolder ->
            ViewCompat.setOnApplyWindowInsetsListener(contentViewHolder, StatusBarInsetListener(5, contentViewHolder))
        }

        // INVISIBLE, unlike GONE, keeps the progress view's layout space, so showing it later does
        // not shift the page.
        binding?.progressView?.visibility = View.INVISIBLE
        progressState = ProgressState(binding?.progressView)



        // If the "title" extra is absent, the text is set to null and the title shows empty.
        binding?.titleView?.text = intent.getStringExtra("title")
        binding?.backView?.setOnClickListener(ActionClickListener(1, this))

        if (url == null) {
            // Finishing here skips all WebView setup. onDestroy still runs afterwards.
            finish()
        } else {
            // MATCH_PARENT on both axes makes the WebView fill the container it is added to next.
            webView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            binding?.webContainer?.addView(webView)

            webView.settings.also { settings ->
                //启用JavaScript
                settings.javaScriptEnabled = true

                //启用js可以打开窗口
                settings.javaScriptCanOpenWindowsAutomatically = true
                //适用于移动端
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true

                //设置文字缩放100%
                settings.textZoom = 100
                //是否可以缩放
                settings.setSupportZoom(true)
                //是否显示内置缩放工具
                settings.builtInZoomControls = false
                //是否显示缩放按钮
                settings.displayZoomControls = false

                //缓存设置
                settings.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据。

                //是否启用DOM存储 （默认无）
                settings.domStorageEnabled = true

                //是否启用数据库
                settings.databaseEnabled = true

                //是否启用文件访问权限
                settings.allowFileAccess = true

                //是否保存密码
                settings.savePassword = false

                //是否自动加载图片
                settings.loadsImagesAutomatically = true

                //WebView的编码格式
                settings.defaultTextEncodingName = "utf-8"
            }

            // The URL is known to be non-null in this branch. The clients are assigned in the same
            // onCreate pass, right after loading starts.
            webView.loadUrl(url!!)
            webView.webViewClient = LoginWebViewClient(this)
            webView.webChromeClient = ProgressWebChromeClient(this)

            // setWebContentsDebuggingEnabled is static, so it turns on debugging for every WebView
            // in the process, and only while PhoneLoginHelper.isLogPrint is true.
            if (PhoneLoginHelper.isLogPrint) {
                //调试
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loading an empty page first stops the current page's scripts and media before the
            // history is cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()

            binding?.webContainer?.removeAllViews()

            // The WebView is removed from any remaining parent before destroy(), which WebView
            // expects to be called only after it has left the view hierarchy.
            val parent = webView!!.parent
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }

            webView.destroy()
        }

        // Each action collection is cleared and then nulled, so nothing queued on ProgressState
        // outlives the activity.
        if (progressState != null) {
            if (progressState!!.pendingActions != null) {
                progressState!!.pendingActions!!.clear()
                progressState!!.pendingActions = null
            }

            if (progressState!!.completedActions != null) {
                progressState!!.completedActions!!.clear()
                progressState!!.completedActions = null
            }

            progressState = null
        }

        // Called last, so all teardown runs while the activity is still valid.
        super.onDestroy()
    }

    companion object {
        const val NONE = 0
    }
}
