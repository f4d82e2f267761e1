package app.dispatch

import android.content.Intent
import android.os.Bundle
import app.login.OneKeyLoginUi
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Merged runnable with two captured values. It opens the web login screen whatever [kind] is:
 * kinds 0-3 of the merged class were CameraX and fragment strict-mode internals, which the app does
 * not use.
 */
class OpenLoginWebRunnable(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Runnable {

    override fun run() {
        val fragment = first as OneKeyLoginUi
        val bundle = second as Bundle
        val context = fragment.context
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
        // All entries of the bundle are copied into the intent extras.
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
