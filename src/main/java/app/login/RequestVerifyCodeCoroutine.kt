/*
 * Requests an SMS verification code for a phone number on behalf of the fragment. It shows the
 * loading dialog and posts the request through a LoginApi built from the shared Retrofit instance.
 * It then toasts the outcome and reports it to the callback. Only a 200 code starts the fragment's
 * countdown. Every exit, including a rethrown cancellation, hides the loading dialog first.
 */
package app.login

import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CancellationException
import com.callaren.phonelogin.data.LoginApi

internal suspend fun PlVerifyInputFrag.requestVerifyCodeCoroutine(mPhone: String?) {
    showLoading()
    val requestBean = OneKeyLoginRequestBean().apply {
        phoneNumber = mPhone
    }
    LogUtil.debug("PhoneLoginHelper", "get-verify:${requestBean.phoneNumber}")
    // A missing Retrofit instance and any thrown exception both become null, handled below as a
    // network failure; a cancellation (the page left) only hides the loading dialog.
    val response = try {
        val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
        if (api == null) null
        else api.getVerifyCode(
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

    // The log shows -100 when either the response or its message is absent.
    LogUtil.debug("PhoneLoginHelper", "getVerifyResultCode:${response?.message?.code ?: -100}")
    val resp = response
    // A missing response or message is reported with "-1" codes and net_err, the same as a network
    // failure.
    if (resp == null || resp.message == null) {
        Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail("-1", "-1", "net_err")
        hideLoading()
        return
    }
    val msg = resp.message
    val code = msg?.code ?: -100
    if (code == 200) {
        Toast.makeText(requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeSent()
        startVerifyCountDown()
    } else {
        Toast.makeText(requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        // Any non-200 code is reported as text, with messageInfo or an empty string. For example,
        // code 400 is sent as "400".
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail(code.toString(), msg?.messageInfo ?: "", "")
    }
    hideLoading()
}
