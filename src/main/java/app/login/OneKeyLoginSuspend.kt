package app.login

import com.callaren.phonelogin.data.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

class OneKeyLoginSuspend(private val api: LoginApi, private val request: OneKeyLoginRequestBean) :
    suspend () -> OneKeyLoginResultBean {
    /**
     * "android" and 7 are fixed here. The app id and tk are read from the helper params on each
     * call.
     */
    override suspend operator fun invoke(): OneKeyLoginResultBean = api.oneKeyLogin(
        PhoneLoginHelper.params.applicationId,
        PhoneLoginHelper.params.tk, "android", 7, request)
}
