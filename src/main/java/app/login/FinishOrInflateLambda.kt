/*
 * Runs one of two actions chosen by an integer type and returns the result. Type 0 closes the
 * login activity with no transition animation. Any other type inflates the verify-login dialog
 * layout and wraps its four required text views in a DialogVerifyLoginBinding. The payload must be
 * the class that matches the type, or the cast throws ClassCastException.
 */
package app.login

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import androidx.viewbinding.ViewBindings

/**
 * type 0 finishes a PlNoteLoginActivity payload; any other type inflates the verify dialog for a
 * PrivacyAgreementDialog payload.
 */
internal class FinishOrInflateLambda(private val type: Int, private val payload: Any) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> {
            val ctx = payload as PlNoteLoginActivity
            // Activity.finish() without the activity's own override
            ctx.superFinish()
            // Passing 0 for both animations means no exit animation. This call's Unit result is
            // what the type 0 branch returns.
            ctx.overridePendingTransition(0, 0)
        }
        else -> {
            val context = payload as PrivacyAgreementDialog
            // The view is inflated with no parent and is not attached. Its root must be a
            // FrameLayout, because the binding below casts it to one.
            val inflated = context.layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
            // Views are checked in order: agree, cancel, tvInfo, tvTitle. The first one missing
            // throws NullPointerException naming its resource, and the remaining views are not
            // looked up. For example, if agree exists but cancel does not, the message names
            // cancel.
            val agree = ViewBindings.findChildViewById<View>(inflated, R.id.agree) as AppCompatTextView?
            if (agree != null) {
                val cancel = ViewBindings.findChildViewById<View>(inflated, R.id.cancel) as AppCompatTextView?
                if (cancel != null) {
                    val tvInfo = ViewBindings.findChildViewById<View>(inflated, R.id.tvInfo) as AppCompatTextView?
                    if (tvInfo != null) {
                        val tvTitle = ViewBindings.findChildViewById<View>(inflated, R.id.tvTitle) as AppCompatTextView?
                        if (tvTitle != null) {
                            DialogVerifyLoginBinding(
                                inflated as FrameLayout,
                                agree,
                                cancel,
                                tvInfo,
                                tvTitle,
                            )
                        } else {
                            throw NullPointerException(("Missing required view with ID: " + inflated.resources.getResourceName(R.id.tvTitle)))
                        }
                    } else {
                        throw NullPointerException(("Missing required view with ID: " + inflated.resources.getResourceName(R.id.tvInfo)))
                    }
                } else {
                    throw NullPointerException(("Missing required view with ID: " + inflated.resources.getResourceName(R.id.cancel)))
                }
            } else {
                throw NullPointerException(("Missing required view with ID: " + inflated.resources.getResourceName(R.id.agree)))
            }
        }
    }
}
