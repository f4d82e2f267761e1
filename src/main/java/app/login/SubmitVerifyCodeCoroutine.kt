/*
 * Submits a phone number and SMS code for login and reports the result to the callback as an
 * sms_login event. Network setup, exceptions and cancellation are handled as in the request path.
 * A 200 code counts as a successful login and closes the hosting activity. The loading dialog is
 * hidden on every exit.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CancellationException
import com.callaren.phonelogin.data.LoginApi

internal suspend fun PlVerifyInputFrag.submitVerifyCodeCoroutine(mPhone: String, verifyCode: String) {
    showLoading()
    val requestBean = OneKeyLoginRequestBean().apply {
        phoneNumber = mPhone
        this.verifyCode = verifyCode
    }
    // The verification code itself is masked in the log.
    LogUtil.debug("PhoneLoginHelper", "submitVerify:${requestBean.phoneNumber} -- ***")

    // A missing Retrofit instance and any thrown exception both become null, reported below as
    // net_err; a cancellation (the page left) only hides the loading dialog.
    val response = try {
        val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
        if (api == null) null
        else api.checkVerifyCode(
            PhoneLoginHelper.params.applicationId,
            PhoneLoginHelper.params.tk,
            "android",
            8,
            requestBean,
        )
    } catch (e: CancellationException) {
        hideLoading()
        throw e
    } catch (e: Exception) {
        null
    }

    LogUtil.debug("PhoneLoginHelper", "checkVerifyCode:${response?.message?.code ?: -100}")
    val resp = response
    if (resp == null || resp.message == null) {
        // Unlike the request path, a network failure here shows no toast and only reaches the
        // callback.
        PhoneLoginHelper.mPlCallback?.onLoginFail("sms_login", "-1", "-1", "net_err")
        hideLoading()
        return
    }
    val msg = resp.message
    val code = msg?.code ?: -100
    if (code == 200) {
        PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
        // Success is reported before the pages close. An exception while quitting or finishing is
        // swallowed, so hideLoading below still runs.
        try {
            AppGlobals.authHelper?.quitLoginPage()
            requireActivity().finish()
        } catch (ignored: Exception) {
        }
    } else {
        // When messageInfo is absent, toString() turns it into the text "null".
        PhoneLoginHelper.mPlCallback?.onLoginFail("sms_login", code.toString(), msg?.messageInfo.toString(), "")
    }
    hideLoading()
}
