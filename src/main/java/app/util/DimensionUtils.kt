package app.util

import android.content.Context

/** dp to whole pixels for the context's display. */
object DimensionUtils {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
