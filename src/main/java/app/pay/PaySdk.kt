/*
 * Holds SDK-wide state: the application context, the config and a lazily created loading dialog.
 * init must run first, because context and payConfig are lateinit and reading them earlier throws.
 * showLoading and dismissLoading use the uiBridge hooks when they are set and otherwise use the
 * built-in dialog. onPayFailed combines dismissing with reporting a failure.
 */
package app.pay

import analytics.PayLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.message.ApiResponse
import app.pay.model.PayStatus
import com.tools.pay.ApiClient
import com.tools.pay.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
object PaySdk {
    lateinit var context: Context
    private lateinit var payConfig: PayConfig
    private var loadingDialog: LoadingDialog? = null
    /**
     * This is the same instance as PayCore.stateFlow, so values set by the pay flow are visible
     * here.
     */
    val payStateFlow: MutableStateFlow<PayStatus?> = PayCore.stateFlow

    fun init(context: Context, payConfig: PayConfig) {
        // Only the application context is kept, so no activity is held by this static object.
        this.context = context.applicationContext
        this.payConfig = payConfig
        // Registers with the push service, which binds this device's push token at the server.
        payConfig.pushConfig?.let { PushInitializer.run(this.context, it.appKey, "organic", it.messageSecret, null) }
    }

    /**
     * This reports whether init has run, since payConfig is set only there.
     */
    fun isInitialized() = ::payConfig.isInitialized

    suspend fun unsubscribe(): ApiResponse? {
        val url = ApiClient.baseUrl() + "/api/v1/sku/payment/unsubscribe"
        val params = emptyMap<String, Any?>()
        return suspendCancellableCoroutine<ApiResponse?> { continuation ->
            val request = Request.Builder().url(url).post(params.toJsonBody()).build()
            ApiClient.httpClient.newCall(request).enqueue(ResponseCallback(continuation))
        }
    }

    /**
     * Type 0 maps to the WeChat app name and 1 to the Alipay name; any other type gives an empty
     * string in failure messages.
     */
    fun getAppName(payType: Int) = when (payType) {
        0 -> context.getString(R.string.pay_sdk_wx_app)
        1 -> context.getString(R.string.pay_sdk_alipay_app)
        else -> ""
    }

    fun getPayConfig(): PayConfig = payConfig

    fun showLoading(activity: Activity) {
        // When a showLoading hook exists, only the hook runs and the built-in dialog is left
        // untouched.
        payConfig.uiBridge?.showLoading?.let {
            it(activity)
        } ?: run {
            // The dialog is reused while it exists, so it stays tied to the activity that first
            // created it.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
            }
            loadingDialog?.show()
        }
    }

    fun dismissLoading(activity: Activity) {
        payConfig.uiBridge?.hideLoading?.let {
            it(activity)
        } ?: run {
            loadingDialog?.dismiss()
            // Dropping the reference makes the next showLoading build a dialog for the current
            // activity.
            loadingDialog = null
        }
    }

    fun isAlipayInstalled(): Boolean {
        val packageName = "com.eg.android.AlipayGphone"
        if (packageName.isEmpty()) {
            return false
        }
        // A missing package throws NameNotFoundException, which is caught and turned into null, so
        // the result is false.
        val packageInfo = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return packageInfo != null
    }

    internal fun <T> onPayFailed(
        activity: Activity,
        payItem: T,
        info: String,
        code: Int,
        onFailed: ((T, Int, String) -> Unit)?,
    ) {
        PayLogger.log("pay onPayFailed $code $info")
        dismissLoading(activity)
        // Without an onFailed callback, the message is shown in a dialog with a single OK button.
        onFailed?.invoke(payItem, code, info) ?: ActionDialogHolder(activity).apply {
            setMessage(info)
            setPositiveButton(activity.getString(R.string.ok))
        }.show()
    }
}
