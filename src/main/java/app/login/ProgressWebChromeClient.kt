/*
 * Drives a web page's loading bar from WebView progress reports. Below 100, it animates the bar
 * from its current value to the new one over 300 ms. At 100, it fills the bar and fades it out
 * over 1.5 s. The activity's progressState holds the bar and an animating flag, which it shares
 * with the listener classes.
 */
package app.login

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

internal class ProgressWebChromeClient(
    private val activity: PhoneLoginWebClientActivity
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(
            view,
            newProgress
        )

        // Without a progress state there is no bar to update, so the callback stops after the base
        // call.
        val helper = activity.progressState ?: return
        val progressBar = helper.progressBar
        val pbCurrent = progressBar.progress

        // Example: reports of 40 and then 100 animate the bar from 0 to 40 and then start the
        // fade. A second 100 arriving while animating is still true falls to the else branch and
        // animates from 100 to 100.
        if (newProgress >= 100 && !helper.animating) {
            helper.animating = true
            progressBar.progress = newProgress
            val pbNow = progressBar.progress

            ObjectAnimator.ofFloat(
                progressBar,
                "alpha",
                1.0f,
                0.0f
            ).apply {
                duration = 1500L
                interpolator = DecelerateInterpolator()
                addUpdateListener(ProgressUpdateListener(helper, pbNow))
                addListener(ProgressHideListener(helper))
            }.start()

        } else {
            ObjectAnimator.ofInt(
                progressBar,
                "progress",
                pbCurrent,
                newProgress
            ).apply {
                duration = 300L
                interpolator = DecelerateInterpolator()
                addListener(ProgressAnimationEndListener(helper))
            }.start()
        }
    }

    /**
     * Only defers to the base implementation; the title is not used.
     */
    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(
            view,
            title
        )
    }
}
