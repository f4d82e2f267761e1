/*
 * Yields the fragment's extra_phone argument, or an empty result when the arguments or the value
 * are missing.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class PhoneArgumentReader(private val frag: PlVerifyInputFrag) : () -> String {
    override fun invoke() = frag.arguments?.getString("extra_phone", "") ?: ""
}
