/*
 * This function object serves as a lazy initializer and returns the SIM operator code from
 * TelephonyManager. It returns "0" when reading that code throws.
 */
package app.login

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * SIM 卡运营商 Provider
 */
internal object SimOperatorProvider : () -> String {
    override fun invoke(): String {
        // 确保 TelephonyHolder 单例已初始化
        TelephonyHolder.instance.value
        val tm = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            tm.simOperator
        } catch (_: Exception) {
            "0"
        }
    }
}
