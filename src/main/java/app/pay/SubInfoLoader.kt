/*
 * Fetches subscription info and fills the next-pay date, amount and channel TextViews. The cancel
 * button is enabled only when status equals 1. Each field shows the no-sub-info text when the
 * result or its field is null or not positive.
 */
package app.pay

import android.widget.TextView
import com.tools.pay.ApiClient
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale

class SubInfoLoader(private val activity: SubInfoActivity) {
    suspend fun run() {
        // If reading the manufacturer throws, brand becomes empty and the non-Huawei path is
        // taken.
        val brand = try { android.os.Build.MANUFACTURER } catch (_: Exception) { "" }
        val result = if (!"huawei".equals(brand, ignoreCase = true)){
            ApiClient.fetchSubscribeInfo(null)
        }else{
            // On Huawei devices it queries with 5 first and falls back to the null query when that
            // returns null.
            ApiClient.fetchSubscribeInfo(5)?:ApiClient.fetchSubscribeInfo(null)
        }
        activity.findViewById<TextView>(R.id.next_pay_date).text =
            result?.nextPayDate?.let {
                if (it > 0L) {
                    // The date is formatted in the default locale, and a formatting exception
                    // leaves the text empty.
                    try { SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(it) } catch (_: Exception) { "" }
                } else activity.getString(R.string.pay_sdk_no_sub_info)
            } ?: activity.getString(R.string.pay_sdk_no_sub_info)
        activity.findViewById<TextView>(R.id.next_pay_amount).text =
            result?.amount?.let { if (it > 0) { "${it/100f}元" } else activity.getString(R.string.pay_sdk_no_sub_info) } ?: activity.getString(R.string.pay_sdk_no_sub_info)
        activity.findViewById<TextView>(R.id.pay_channel).text =
            result?.payChannel?.let { PaySdk.getAppName(it) } ?: activity.getString(R.string.pay_sdk_no_sub_info)
        activity.findViewById<TextView>(R.id.cancel_sub).isEnabled = result!=null && result.status==1
    }
}
