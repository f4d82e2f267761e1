/*
 * Base activity that, unless AppFlags allows screen capture, marks its window secure right after
 * creation, which blocks screenshots and showing it on non-secure displays.
 */
package app.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import config.AppFlags

open class SecureBaseActivity : FragmentActivity() {
    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppFlags.allowScreenCapture) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

}
