/*
 * Ticks the agreement box when the binding exists, then always submits the phone login.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class AgreeAndSubmitAction(private val fragment: PlPhoneInputFrag) : () -> Unit {
    override operator fun invoke() {
        fragment.binding?.multipleIvAgree?.isSelected = true
        fragment.submitPhoneLogin()

    }
}
