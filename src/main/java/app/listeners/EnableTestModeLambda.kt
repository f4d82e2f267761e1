/*
 * Calls ApiClient.submitVipAudit with two fixed arguments, then PayHelper.fetchVipInfo, in that
 * order, and finally shows a short toast on the about screen.
 */
package app.listeners

import android.widget.Toast
import app.pay.PaySdk
import app.pay.PayHelper
import com.telvotor.identify.main.AboutActivity
import com.tools.pay.ApiClient

suspend fun enableTestMode(activity: AboutActivity) {
    val context = PaySdk.context
    
    ApiClient.submitVipAudit("13579", "02468")
    PayHelper.fetchVipInfo()
    
    Toast.makeText(activity, "\u5df2\u5f00\u542f\u6d4b\u8bd5\u7528\u6237\u6a21\u5f0f", Toast.LENGTH_SHORT).show()
}
