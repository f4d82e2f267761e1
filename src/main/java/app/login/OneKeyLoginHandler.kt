/*
 * Handles the gateway-auth SDK's privacy-page click and its token success and failure results.
 * Both token callbacks dismiss the shared loading dialog, parse the returned JSON into a TokenRet
 * and branch on its code. A result carrying a token starts a coroutine login request, while
 * failures and parse errors open PlNoteLoginActivity instead. State is shared through AppGlobals:
 * authPageOpened is set by one result and read by a later failure to choose which callback to
 * report.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.callaren.phonelogin.data.LoginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OneKeyLoginHandler : CustomInterface, TokenResultListener {

    /**
     * Its type depends on the use: the OneKeyLoginUi for the privacy dialog's cancel button, the
     * Activity for the token results, so an instance only serves the interface it was built for.
     */
    val activity: Any?

    constructor(activity: Any?) {
        this.activity = activity
    }

    /**
     * Needs the handler to have been built with a OneKeyLoginUi, or the cast throws; it does
     * nothing if that UI's authHelper is null.
     */
    override fun onClick(context: Context) {
        (activity as OneKeyLoginUi).authHelper?.quitPrivacyPage()
    }

    override fun onTokenSuccess(returnString: String) {
        val context = activity

        // The dialog is dismissed before parsing, so it closes whatever code arrives, even when
        // parsing throws.
        AppGlobals.loadingDialog?.dismiss()
        AppGlobals.loadingDialog = null

        try {
            val tokenRet = TokenRet.fromJson(returnString)

            // authPageOpened is set here so that a later onTokenFailed reports onLoginFail instead
            // of onAuthPageFailed.
            if (tokenRet.code == "600001") {
                PhoneLoginHelper.mPlCallback?.onAuthPageShown()
                LoginLog.i("唤起授权页成功：$returnString")
                AppGlobals.authPageOpened = true
            }

            if (tokenRet.code == "600000") {
                LoginLog.i("获取token成功")

                // The token is kept in AppGlobals and then copied into the request body.
                AppGlobals.accessToken = tokenRet.token

                val requestBean = OneKeyLoginRequestBean()
                requestBean.accessToken = AppGlobals.accessToken

                // If mRetrofit is null, no request is sent, but the listener below is still
                // cleared.
                val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                api?.let {
                    // If the handler holds something other than an Activity, this cast throws and
                    // the catch below takes over.
                    val loginActivity = context as Activity
                    val scope = MainScope()
                    val callbacks = LoginCallbacks()
                    callbacks.startCallback = OneKeyLoginSuspend(it, requestBean)
                    callbacks.finishCallback = OneKeyLoginCallback(loginActivity)
                    callbacks.errorCallback = OneKeyFailureHandler(loginActivity)
                    // The same callbacks object goes to the coroutine's exception handler and to
                    // runLoginCallbacks on the main dispatcher.
                    scope.launch(LoginErrorHandler(callbacks)) { runLoginCallbacks(Dispatchers.Main, callbacks) }
                }

                LoginLog.d("token = ***")
                AppGlobals.authHelper?.setAuthListener(null)
            }

        } catch (e: Exception) {
            LoginLog.e("PhoneLoginHelper", "onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
            // If parsing or setting up the request throws, this opens the PlNoteLoginActivity
            // screen with the same extras that onTokenFailed uses.
            val loginActivity = context as Activity?
            loginActivity?.startActivity(
                Intent(
                    loginActivity,
                    PlNoteLoginActivity::class.java
                ).apply {
                    putExtra("is_show_ali_login", AppGlobals.showAliLogin)
                    putExtra("open_type", "dire_open")
                }
            )
        }
    }

    override fun onTokenFailed(returnString: String) {
        val context = activity

        LoginLog.e("PhoneLoginHelper", "onTokenFailed：$returnString")

        AppGlobals.loadingDialog?.dismiss()
        AppGlobals.loadingDialog = null

        // The SDK's loading indicator is hidden along with the app's own dialog before any outcome
        // is reported.
        AppGlobals.authHelper?.hideLoginLoading()

        try {
            // If fromJson yields null, the code is also null, so the else branch runs and reports
            // "-2" with an empty message.
            val tokenRet = TokenRet.fromJson(returnString)

            if (tokenRet?.code == "700000") {
                PhoneLoginHelper.mPlCallback?.onLoginCancelled("one_key_login")
            } else {
                if (AppGlobals.authPageOpened) {
                    PhoneLoginHelper.mPlCallback?.onLoginFail(
                        "one_key_login",
                        tokenRet?.code ?: "-2",
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                } else {
                    PhoneLoginHelper.mPlCallback?.onAuthPageFailed(
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                }

                // Every failure except the 700000 cancel also opens PlNoteLoginActivity; a cancel
                // only reports onLoginCancelled.
                val loginActivity = context as Activity?
                loginActivity?.startActivity(
                    Intent(
                        loginActivity,
                        PlNoteLoginActivity::class.java
                    ).apply {
                        putExtra("is_show_ali_login", AppGlobals.showAliLogin)
                        putExtra("open_type", "dire_open")
                    }
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LoginLog.e("PhoneLoginHelper", "onTokenFailed catch Exception：${e.message}")

            val loginActivity = context as Activity?
            loginActivity?.startActivity(
                Intent(
                    loginActivity,
                    PlNoteLoginActivity::class.java
                ).apply {
                    putExtra("is_show_ali_login", AppGlobals.showAliLogin)
                    putExtra("open_type", "dire_open")
                }
            )
        }

        // This runs after either branch or the catch, so on every failure the flag is reset and
        // the SDK login page is closed.
        AppGlobals.authPageOpened = false
        AppGlobals.authHelper?.quitLoginPage()
        AppGlobals.authHelper?.setAuthListener(null)
    }
}
