package app.pay

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import w9.a0_2

/**
 * Shared callback: tag 0 reads a string preference from [owner], any other tag
 * disables the [owner] text view and shows the countdown text of the [extra] fragment.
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
            // Tag 0 expects owner to be PrefsStore and value a String key. A null extra gives an
            // empty default, and other types throw ClassCastException.
            0 -> (owner as PrefsStore).preferences.getString(value as String, extra as String? ?: "")
            else -> {
                value as a0_2
                (owner as AppCompatTextView).apply {
                    isEnabled = false
                    val tempExtra = extra as PlVerifyInputFrag
                    // A null retryTextId falls back to the default reset string, and countdown
                    // fills its format argument.
                    text = tempExtra.getString(tempExtra.retryTextId ?: R.string.str_pl_count_time_reset, tempExtra.countdown.toString())
                }
                Unit
            }
        }
    }

}
