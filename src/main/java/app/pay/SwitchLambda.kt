package app.pay

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

/**
 * The verify-code countdown's start: disables the [owner] text view and shows the countdown text
 * of the [extra] fragment.
 */
class SwitchLambda : (Any?) -> Any? {

    val tag: Int
    val owner: Any?
    val extra: Any?

    constructor(tag: Int, owner: Any?, extra: Any?) {
        this.tag = tag
        this.owner = owner
        this.extra = extra
    }

    override fun invoke(value: Any?): Any? {
        return when (tag) {
            else -> {
                value as CoroutineScope
                (owner as AppCompatTextView).apply {
                    isEnabled = false
                    val tempExtra = extra as PlVerifyInputFrag
                    // A null retryTextId falls back to the default reset string, and countdown
                    // fills its format argument with the retry time.
                    text = tempExtra.getString(tempExtra.retryTextId ?: R.string.str_pl_count_time_reset, tempExtra.retryTime.toString())
                }
                Unit
            }
        }
    }

}
