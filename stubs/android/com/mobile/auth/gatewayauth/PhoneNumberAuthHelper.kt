// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth, a sign-in service that is
// not served): it shows no auth page. One-key login is reported unavailable, so the app opens its SMS
// login, unless a test has set testToken; then the auth page counts as shown and that token is
// handed out, as the SDK does once the user taps "log in". A test's clickProtocol stands for a tap
// on one of the auth page's protocol links.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mobile.auth.gatewayauth.model.TokenRet
import org.json.JSONObject

class PhoneNumberAuthHelper private constructor(private var listener: TokenResultListener?) {

    val reporter = Reporter()
    private val main = Handler(Looper.getMainLooper())

    class Reporter {
        fun setLoggerEnable(enable: Boolean) {}
    }

    fun setAuthSDKInfo(secret: String?) {}

    fun checkEnvAvailable(type: Int) {
        if (testToken != null) deliver(true, "600024", "env available")
        else deliver(false, UNAVAILABLE, "one-key login unavailable")
    }

    fun accelerateLoginPage(timeout: Int, l: PreLoginResultListener) {
        main.post {
            if (testToken != null) l.onTokenSuccess(TokenRet.toJson("600000", "prefetched", null))
            else l.onTokenFailed(UNAVAILABLE, "one-key login unavailable")
        }
    }

    fun getLoginToken(context: Context?, timeout: Int) {
        val token = testToken
        if (token == null) {
            deliver(false, UNAVAILABLE, "one-key login unavailable")
        } else {
            deliver(true, "600001", "auth page shown")
            deliver(true, "600000", "token ok", token)
        }
    }

    /** Each result goes to the listener set when it is delivered, as the app replaces it between results. */
    private fun deliver(success: Boolean, code: String, msg: String, token: String? = null) {
        main.post {
            val json = TokenRet.toJson(code, msg, token)
            if (success) listener?.onTokenSuccess(json) else listener?.onTokenFailed(json)
        }
    }

    fun setAuthListener(l: TokenResultListener?) {
        listener = l
    }

    private var uiClickListener: AuthUIControlClickListener? = null
    private var uiConfig: AuthUIConfig? = null

    fun setUIClickListener(l: AuthUIControlClickListener?) {
        uiClickListener = l
    }

    fun setAuthUIConfig(config: AuthUIConfig?) {
        uiConfig = config
    }

    /** A tap on the auth page's protocol link n (0 or 1): code 700004 with the link's name and url. */
    fun clickProtocol(context: Context, n: Int) {
        val (name, url) = uiConfig?.protocols?.getOrNull(n) ?: return
        uiClickListener?.onClick("700004", context, JSONObject().put("name", name).put("url", url).toString())
    }
    fun addAuthRegistViewConfig(key: String, config: AuthRegisterViewConfig) {}
    fun addPrivacyAuthRegistViewConfig(key: String, config: AuthRegisterViewConfig) {}
    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {}
    fun removeAuthRegisterXmlConfig() {}
    fun removeAuthRegisterViewConfig() {}
    fun removePrivacyAuthRegisterViewConfig() {}
    fun removePrivacyRegisterXmlConfig() {}
    fun quitLoginPage() {}
    fun quitPrivacyPage() {}
    fun hideLoginLoading() {}

    companion object {
        const val UNAVAILABLE = "600008"

        /** Set only by a test: the carrier token that one-key login then hands out. */
        @JvmStatic
        var testToken: String? = null

        private var instance: PhoneNumberAuthHelper? = null

        @JvmStatic
        fun getInstance(context: Context, l: TokenResultListener?): PhoneNumberAuthHelper =
            (instance ?: PhoneNumberAuthHelper(l).also { instance = it }).apply { listener = l }
    }
}
