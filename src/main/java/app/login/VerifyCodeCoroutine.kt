package app.login

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.data.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlinx.coroutines.CancellationException

// ═══════════════════════════════════════════════════════════
// 手机号填写 Frag 内部协程体
// ═══════════════════════════════════════════════════════════

internal suspend fun verifyCodeCoroutine(
    frag: PlPhoneInputFrag,
    encryptedPhone: String?,
    phone: String
) {
    frag.showLoading()
    val mBean = OneKeyLoginRequestBean()
    mBean.phoneNumber = encryptedPhone
    LogUtil.log(tag = "PhoneLoginHelper", "phone-get-verify:${mBean.phoneNumber}")
    // Any exception from the request, or a null Retrofit instance, gives a null result, and the
    // fallback branch below reports that as a network error. A cancelled request (the page left)
    // only hides the loading dialog.
    val resultBean: OneKeyLoginResultBean? = try {
        val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
        api?.getVerifyCode(
            PhoneLoginHelper.params.applicationId,
            PhoneLoginHelper.params.tk,
            "android", 8, mBean
        )
    } catch (e: CancellationException) {
        frag.hideLoading()
        throw e
    } catch (_: Exception) {
        null
    }
    // Logs -100 when there is no result or the message has no code.
    LogUtil.log(
        tag = "PhoneLoginHelper",
        lp = "phone-getVerifyResultCode:${resultBean?.message?.code ?: -100}"
    )
    // 无结果或无 message 时走网络错误分支
    resultBean?.message?.also { message ->
        if (message.code == 200) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onVerifySuccess()
            // Navigation errors are swallowed, so a failed navigate still reaches hideLoading
            // below.
            try {
                val bundle = Bundle().apply {
                    // The next page gets the plain number and encrypts it itself.
                    putString("extra_phone", phone)
                }
                frag.findNavController().navigate(R.id.pn_power_to_target_survey, bundle)
            } catch (_: Exception) {
            }
        } else {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onVerifyCodeFail(
                message.code.toString(),
                message.messageInfo ?: "",
                ""
            )
        }
    } ?: run {
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail("-1", "-1", "net_err")
    }
    // Reached after success, server failure and network error alike, because request and
    // navigation exceptions are caught above.
    frag.hideLoading()
}
