/*
 * Updates the phone input page after every edit, showing the clear icon for any non-blank text and
 * enabling btnGetPhone only while the text passes PhoneValidator.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class PhoneTextWatcher(private val bind: PhoneInputPage, private val fragment: PlPhoneInputFrag) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val phone = s?.toString()
        // Blank text, including whitespace only, hides the clear icon and disables the button.
        if (phone == null || phone.isBlank()) {
            bind.ivClearInput.visibility = View.GONE
            bind.btnGetPhone.isEnabled = false
        } else {
            bind.ivClearInput.visibility = View.VISIBLE
            bind.btnGetPhone.isEnabled = PhoneValidator.isPhoneNumber(phone)
            // The error toast appears only once exactly 11 characters are typed and still fail
            // validation, so shorter partial input is never flagged.
            if (phone.length == 11 && !PhoneValidator.isPhoneNumber(phone)
            ) {
                Toast.makeText(fragment.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
