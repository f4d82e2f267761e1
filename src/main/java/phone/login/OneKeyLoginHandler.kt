package phone.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.internal.i_2
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import encode.Encoder
import app.image.Options
import kotlinx.coroutines.internal.n_2
import logging.LoginEventSink
import app.login3.FlowCollectCoroutine
import app.login3.LoginCallbacks
import app.login3.LoginErrorHandler
import app.login3.LoginLog
import app.login3.OneKeyFailureHandler
import app.login3.OneKeyLoginCallback
import app.login3.OneKeyLoginSuspend
import app.login3.OneKeyLoginUi
import loginapi.LoginApi
import loginstate.AppGlobals
import pool.BytePool
import service.ConfigService
import service.ServiceFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.logging.Level

class OneKeyLoginHandler : CustomInterface, Encoder<Any>, TokenResultListener, LoginEventSink {

    /**
     * Its type depends on the constructor. Each override casts it to what that override needs
     * (BytePool, a String tag, OneKeyLoginUi or Activity), so an instance only serves the
     * interface that matches how it was built.
     */
    val activity: Any?

    constructor(activity: Any?) {
        this.activity = activity
    }

    // The argument only selects this constructor; the map is sized for three entries.
    constructor(marker: Int) {
        // 3 / 0.75f + 1 = 5. That initial capacity holds three entries below the default 0.75 load
        // factor.
        this.activity = LinkedHashMap<Any, Any>((3 / 0.75f + 1.0f).toInt())
    }

    constructor() {
        this.activity = ServiceFactory.create(ConfigService::class.java)
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val input = data as InputStream
        val pool = activity as BytePool
        // The 64 KiB buffer is borrowed from the pool and returned in finally on every path,
        // including after an IOException.
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside try lets a failed close return false. The second close in finally
            // then has no effect on the already closed stream.
            output.close()
            success = true
        } catch (e: IOException) {
            // Priority 3 is Log.DEBUG. The failure is only logged when this tag allows debug
            // output; otherwise the false result is the only signal.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(buffer)
        }
        return success
    }

    override fun log(level: Level, message: String) {
        // Level.OFF has the highest intValue and would otherwise be logged at ERROR.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), activity as String?, message)
        }
    }

    override fun log(level: Level, message: String, throwable: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                activity as String?,
                "$message\n${Log.getStackTraceString(throwable)}"
            )
        }
    }

    override fun onClick(context: Context) {
        (activity as OneKeyLoginUi).authHelper.quitPrivacyPage()
    }

    override fun onTokenSuccess(returnString: String) {
        val context = activity
        PhoneLoginHelper.mLoadDialogCallback

        // The loading dialog is cleared before parsing, so it closes even when the result is
        // malformed.
        AppGlobals.loadingDialog?.dismiss()
        AppGlobals.loadingDialog = null

        try {
            val tokenRet = TokenRet.fromJson(returnString)

            // Setting authPageOpened makes a later onTokenFailed report onLoginFailed instead of
            // onAuthPageFailed. The auth listener stays set here, so the following token result
            // still reaches this method.
            if (tokenRet.code == "600001") {
                PhoneLoginHelper.mPlCallback?.onAuthPageShown()
                LoginLog.i("唤起授权页成功：$returnString")
                AppGlobals.authPageOpened = true
            }

            if (tokenRet.code == "600000") {
                LoginLog.i("获取token成功")

                AppGlobals.accessToken = tokenRet.token

                val requestBean = OneKeyLoginRequestBean()
                requestBean.accessToken = AppGlobals.accessToken

                val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                api?.let {
                    val loginActivity = context as Activity?
                    val scope = i_2.a()
                    val callbacks = LoginCallbacks()
                    callbacks.startCallback = OneKeyLoginSuspend(it, requestBean, null)
                    callbacks.finishCallback = OneKeyLoginCallback(loginActivity)
                    callbacks.errorCallback = OneKeyFailureHandler(loginActivity)
                    i_2.o(scope, LoginErrorHandler(callbacks), 0, FlowCollectCoroutine(n_2.a, callbacks, null), 2)
                }

                LoginLog.d("token = ***")
                AppGlobals.authHelper?.setAuthListener(null)
            }

        } catch (e: Exception) {
            // Any exception while parsing or starting the login falls back to the note login page.
            LoginLog.e("PhoneLoginHelper", "onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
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
        PhoneLoginHelper.mLoadDialogCallback

        AppGlobals.loadingDialog?.dismiss()
        AppGlobals.loadingDialog = null

        AppGlobals.authHelper?.hideLoginLoading()

        try {
            val tokenRet = TokenRet.fromJson(returnString)

            // This code reports a cancel and opens no fallback page. Every other code opens the
            // note login page.
            if (tokenRet?.code == "700000") {
                PhoneLoginHelper.mPlCallback?.onLoginCancelled("one_key_login")
            } else {
                if (AppGlobals.authPageOpened) {
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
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

        // These steps run after every branch, including the catch. The next attempt therefore
        // starts with authPageOpened false until code 600001 is seen again.
        AppGlobals.authPageOpened = false
        AppGlobals.authHelper?.quitLoginPage()
        AppGlobals.authHelper?.setAuthListener(null)
    }

    companion object {
        // Maps java.util.logging levels to android.util.Log priorities.
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            // The bounds are the java.util.logging values FINE 500, INFO 800, WARNING 900 and
            // SEVERE 1000. Below FINE maps to VERBOSE (2), below INFO to DEBUG (3), then INFO (4),
            // WARN (5), and SEVERE or above to ERROR (6). For example, CONFIG (700) maps to DEBUG.
            val value = level.intValue()
            if (value < 800) {
                if (value < 500) {
                    return 2
                }
                return 3
            }
            if (value < 900) {
                return 4
            }
            if (value < 1000) {
                return 5
            }
            return 6
        }
    }
}
