/*
 * Handles a failed one-key login. It reports net_err to the callback and logs the error message.
 * If an activity is present, it opens PlNoteLoginActivity with the ali-login flag and a
 * direct-open type. It then quits the auth helper's login page.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class OneKeyFailureHandler(private val activity: Activity?) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        PhoneLoginHelper.mPlCallback?.onLoginFail("one_key_login", "-1", "-1", "net_err")
        LogUtil.log("失败 = ${err.message} ")
        val showAliLogin = AppGlobals.showAliLogin
        val ctx = activity
        // With a null activity no page opens, but the callback and the quit still run.
        if (ctx != null) {
            ctx.startActivity(
                Intent(ctx, PlNoteLoginActivity::class.java).apply {
                    putExtra("is_show_ali_login", showAliLogin)
                    putExtra("open_type", "dire_open")
                },
            )
        }
        AppGlobals.authHelper?.quitLoginPage()
    }
}
