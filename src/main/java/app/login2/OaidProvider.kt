package app.login2

import android.content.Context
import android.util.Log
import app.util.IdentifierHolder
import com.mobile.auth.gatewayauth.PreLoginResultListener
import app.login3.LoginLog

/**
 * 获取 OAID 提供者
 */
class OaidProvider() : DeviceIdProvider, PreLoginResultListener {

    /**
     * Accepts and ignores an Int, so callers passing a variant get the same provider as the no-arg
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    companion object {
        @JvmField
        var instance: OaidProvider? = null
    }

    override fun getOaid(context: Context): String? {
        // Returns null unless both the provider class and the instance are set. A missing getOaid
        // method also gives null.
        return if (IdentifierHolder.providerClass == null || IdentifierHolder.provider == null) null else IdentifierHolder.provider?.let {
            IdentifierHolder.getOaidMethod?.let { method ->
                try {
                    method.invoke(it, context) as String?
                } catch (e: Exception) {
                    // Reflection failures are logged and reported as null instead of thrown.
                    Log.e("IdentifierManager", "invoke exception!", e)
                    null
                }
            }
        }
    }

    override fun onTokenSuccess(msg: String) {
        LoginLog.logd("PhoneLoginHelper", "预取号成功: $msg")
    }

    override fun onTokenFailed(token: String, msg: String) {
        LoginLog.logd("PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $msg")
    }
}
