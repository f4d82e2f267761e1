/*
 * Listener for the environment check made at init: a failure is logged under the PhoneLoginHelper
 * tag, and a success is logged before its JSON is parsed for the result code.
 */
package app.login

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class EnvCheckListener : TokenResultListener {

    constructor()

    override fun onTokenFailed(s: String) {
        run {
            LoginLog.error("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
        }
    }

    override fun onTokenSuccess(s: String) {
        run {
            try {
                LoginLog.info("初始化时检查环境成功 checkEnvAvailable true：$s")
                // Only result code 600024 launches the accelerate-login coroutine on the background
                // dispatcher; any other code is just logged.
                if ("600024" == TokenRet.fromJson(s).code) {
                    MainScope().launch(Dispatchers.IO) { accelerateLoginCoroutine() }
                }
            } catch (e: Exception) {
                // An exception from parsing or launching is printed and dropped rather than passed
                // back to the caller of this listener.
                e.printStackTrace()
            }
        }
    }

}
