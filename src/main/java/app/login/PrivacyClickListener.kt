/*
 * Forwards a click to the fragment's clickPrivacy with the given privacy name and the phone value,
 * which is read from a shared Ref at click time.
 */
package app.login

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

internal class PrivacyClickListener(
    interval: Int,
    private val frag: PlPhoneInputFrag,
    private val phoneRef: Ref.ObjectRef<*>,
    private val privacyName: String?
) : SafeClickListener(interval) {

    override fun onClick(view: View) {
        // A failed String cast or any exception thrown by clickPrivacy is caught and dropped.
        try {
            frag.clickPrivacy(
                phoneRef.element as String,
                privacyName
            )
        } catch (e: Exception) {
        }
    }
}
