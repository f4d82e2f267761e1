/*
 * Re-enables the code text view and restores its label, preferring the fragment's retryEndTextId
 * and falling back to the default phone code string when it is null.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class ResetCodeTextAction(
    private val textView: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : () -> Unit {
    override operator fun invoke() {
        textView.isEnabled = true
        textView.text = fragment.getString(fragment.retryEndTextId ?: R.string.str_pl_et_phone_code_text)
    }
}
