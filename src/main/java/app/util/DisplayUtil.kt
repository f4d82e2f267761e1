/*
 * Converts dp to whole pixels with the screen density, truncating: 2 dp at density 3 gives 6.
 */
package app.util

import android.content.Context
import android.util.TypedValue

/** dp to px. */
object DisplayUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
