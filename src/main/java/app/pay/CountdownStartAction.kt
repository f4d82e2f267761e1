package app.pay

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

/**
 * The verify-code countdown's start: disables the [resendText] view and shows the countdown text
 * of the [fragment].
 */
class CountdownStartAction : (Any?) -> Any? {

    val tag: Int
    val resendText: Any?
    val fragment: Any?

    constructor(tag: Int, resendText: Any?, fragment: Any?) {
        this.tag = tag
        this.resendText = resendText
        this.fragment = fragment
    }

    override fun invoke(value: Any?): Any? {
        return when (tag) {
            else -> {
                value as CoroutineScope
                (resendText as AppCompatTextView).apply {
                    isEnabled = false
                    val verifyFrag = fragment as PlVerifyInputFrag
                    // A null retryTextId falls back to the default reset string, and countdown
                    // fills its format argument with the retry time.
                    text = verifyFrag.getString(verifyFrag.retryTextId ?: R.string.str_pl_count_time_reset, verifyFrag.retryTime.toString())
                }
                Unit
            }
        }
    }

}
