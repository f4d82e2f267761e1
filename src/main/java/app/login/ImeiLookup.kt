/*
 * Reads the device IMEI through reflection on TelephonyManager.getImei, only below Android Q.
 */
package app.login

import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

internal object ImeiLookup : () -> String {
    override fun invoke(): String {
        try {
            // On Q and later, or if any lookup step throws, the result is empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val manager = PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                return manager.javaClass.getMethod("getImei").invoke(manager) as String
            }
        } catch (ignored: Exception) {
        }
        return ""
    }
}
