package util

import android.content.Context

object StatusBarUtil {
    /** The system status bar's height in px, 0 when the platform does not say. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
