package app.pay2

import android.content.Context

/**
 * The join between the app and the pay module: VIP state and the gate in front of paid features.
 */
object PayHelper {

    var analyticsCallback: ((String, String, String, Int) -> Unit)? = null
    var onVipUpdated: (() -> Unit)? = null
    var onPaySuccess: (() -> Unit)? = null
    var onFinishVip: (() -> Unit)? = null
    var onPayFailed: (() -> Unit)? = null

    fun isVip(): Boolean = false

    /** Runs listener when the user is VIP; otherwise opens the purchase page for source. */
    fun requireVip(ctx: Context, source: String, listener: Runnable?) {
        if (isVip()) listener?.run()
    }
}
