/*
 * Returns PhoneLoginHelper's current phone style resource, read anew on each call; instance is one
 * shared provider.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

internal class PhoneStyleProvider : () -> Int? {
    override fun invoke(): Int? = PhoneLoginHelper.mPhoneStyleRes

    companion object {
        val instance = PhoneStyleProvider()
    }
}
