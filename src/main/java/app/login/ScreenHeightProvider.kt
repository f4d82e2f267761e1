/*
 * Returns the full screen height in pixels, or 0 when PhoneLoginHelper has no application.
 */
package app.login

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

object ScreenHeightProvider : () -> Int {
    override operator fun invoke(): Int {
        return PhoneLoginHelper.application?.run {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // API 30 and above read the current window bounds; older versions use getRealSize,
            // which counts the whole display rather than only the app area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height()
            } else {
                val display = windowManager.defaultDisplay
                val outPoint = Point()
                display.getRealSize(outPoint)
                outPoint.y
            }
        } ?: 0
    }
}
