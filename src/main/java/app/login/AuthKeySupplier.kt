/*
 * Supplies the authKey read from PhoneLoginHelper.params at each call.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

internal object AuthKeySupplier : () -> Any? {
    override fun invoke() = PhoneLoginHelper.params.authKey
}
