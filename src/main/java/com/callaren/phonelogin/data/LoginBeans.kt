package com.callaren.phonelogin.data

import app.message.ApiResponse

/** Marks the login module's own classes. */
interface Bean

/** A login page that PhoneLoginHelper.closeLoginPage closes. */
interface PlPageListener {
    fun closePage()
}

/** The JSON body of every login request; Gson leaves null fields out. */
class OneKeyLoginRequestBean {
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}

/** The login server's answer: the message envelope. */
class OneKeyLoginResultBean : ApiResponse()
