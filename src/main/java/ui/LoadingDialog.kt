/*
 * Shows a loading dialog that can block screen capture and skips showing when its Activity is
 * going away.
 */
package ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import config.AppFlags

open class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_Buscanner_Dialog) {
    val container: ViewGroup?

    init {
        // FLAG_SECURE is applied before the content view, preventing screenshots unless AppFlags
        // allows capture.
        if (!AppFlags.allowScreenCapture) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        setContentView(R.layout.layout_loading)
        // This is null if the layout has no view with this id.
        container = findViewById<ViewGroup>(R.id.loading_container)
    }

    /**
     * Marked final so subclasses keep the default back behaviour.
     */
    final override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun show() {
        (context as? Activity)?.let {
            // Showing a dialog on a finishing or destroyed Activity is skipped.
            if (it.isFinishing || it.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {

        }
    }
}
