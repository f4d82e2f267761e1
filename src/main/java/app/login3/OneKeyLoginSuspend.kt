package app.login3

import app.api.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

class OneKeyLoginSuspend(private val api: LoginApi, private val request: OneKeyLoginRequestBean) :
    suspend () -> OneKeyLoginResultBean {
    /**
     * "android" and 7 are fixed here. version and subVersion are read from the helper params on
     * each call.
     */
    override suspend operator fun invoke(): OneKeyLoginResultBean = api.oneKeyLogin(
        PhoneLoginHelper.params.version,
        PhoneLoginHelper.params.subVersion, "android", 7, request)
}
