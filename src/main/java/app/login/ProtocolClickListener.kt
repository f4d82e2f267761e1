/*
 * Passes the millis value to SafeClickListener and, on click, asks the fragment to open the
 * protocol for the given key.
 */
package app.login

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    millis: Int, private val fragment: PlPhoneInputFrag,
    private val protocolRef: Ref.ObjectRef<String?>, private val protocolKey: String
) :
    SafeClickListener(millis) {
    override fun onClick(view: View) {
        try {
            // The ref's element is read at click time, so a value set after construction is used.
            fragment.clickProtocol(protocolRef.element, protocolKey)
        } catch (e: Exception) {

        }
    }
}
