/*
 * Small pay helpers for dp-to-pixel conversion, JSON request bodies and money strings.
 */
package app.pay

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Rounds toward zero, so 0.019 formats as "0.01" and never "0.02".
 */
private val decimalFormat = DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }

/**
 * Uses the system display metrics, so no Context is needed. At density 2.0, 8 dp returns 16.0.
 */
fun dpToPx(dp: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
)

fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    return Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}

/** Cents as yuan, truncated to two decimals: 1990 gives "19.9". */
fun centsToYuan(cents: Int): String = decimalFormat.format(cents / 100.0)
