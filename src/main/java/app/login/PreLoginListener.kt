/*
 * Listener for the phone-number pre-fetch: both outcomes are only logged, and a failure is noted
 * as not affecting the later real fetch.
 */
package app.login

import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * 预取号结果监听
 */
class PreLoginListener() : PreLoginResultListener {

    /**
     * The Int argument is ignored, so both constructors give the same listener.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    companion object {
        @JvmField
        var instance: PreLoginListener? = null
    }

    override fun onTokenSuccess(msg: String) {
        LoginLog.logd("PhoneLoginHelper", "预取号成功: $msg")
    }

    override fun onTokenFailed(token: String, msg: String) {
        LoginLog.logd("PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $msg")
    }
}
