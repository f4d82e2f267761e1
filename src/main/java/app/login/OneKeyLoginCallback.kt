/*
 * Handles the one-key login result: a message code of 200 reports success to the shared login
 * callback and closes the auth page, while any other outcome reports a failure, opens the note
 * login screen and then closes the auth page as well.
 */
package app.login

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * 一键登录回调
 */
class OneKeyLoginCallback(private val activity: Activity) : (OneKeyLoginResultBean?) -> Unit {
    override operator fun invoke(bean: OneKeyLoginResultBean?) {
        LogUtil.info("成功 = $bean} ")
        if (bean?.message?.code == 200) {
            LogUtil.debug("onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            AppGlobals.authHelper?.quitLoginPage()
        } else {
            // A present but non-200 code forwards the server code and messageInfo, whereas a null
            // bean, message or code is reported as a network error with -1 for both code and
            // message.
            if (bean?.message?.code != null) {
                LogUtil.debug("onTokenSuccess onSuccess fail ${bean.message}")
                PhoneLoginHelper.mPlCallback?.onLoginFail(
                    "one_key_login",
                    "${bean.message?.code}",
                    "${bean.message?.messageInfo}",
                    ""
                )
            } else {
                LogUtil.debug("onTokenSuccess onSuccess fail NET_ERR_CODE")
                PhoneLoginHelper.mPlCallback?.onLoginFail("one_key_login", "-1", "-1", "net_err")
            }
            PlNoteLoginActivity.start(
                activity, AppGlobals.showAliLogin, "dire_open"
            )
            AppGlobals.authHelper?.quitLoginPage()
        }
    }
}
