package app.login

import android.app.Activity
import android.content.Context
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.CustomInterface

/** The one-key page's "SMS login" entry: opens the SMS login page and leaves the one-key page. */
internal class SmsLoginSwitchListener(private val oneKeyUi: OneKeyLoginUi) : CustomInterface {
    override fun onClick(context: Context) {
        PlNoteLoginActivity.start(context as? Activity ?: oneKeyUi.context, AppGlobals.showAliLogin, "switch_msg")
        oneKeyUi.authHelper?.quitLoginPage()
    }
}
