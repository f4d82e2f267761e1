/*
 * Runs in-app payments through Alipay or WeChat and fetches SKU lists and user subscription state
 * from the server. callPay starts the chosen channel, installs a fresh one-slot payResultFlow,
 * then suspends collecting that flow until a result code is emitted into it; pollSignStatus is one
 * emitter, sending 1 or -4 after an Alipay sign page. The object's mutable fields (payResultFlow,
 * aliLifecycleCallback, wxApi) are shared across calls, so one payment should be in progress at a
 * time. fetchUserInfo publishes the latest status to stateFlow and PrefsStore.isVip.
 */
package app.pay

import analytics.PayLogger
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.download.ParamsHolder
import device.DeviceIdUtils
import app.pay.model.PayOrder
import app.pay.model.PayResult
import app.pay.model.PayStatus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.ApiClient
import com.tools.pay.SkuListCallback
import com.tools.pay.SubscribeInfoCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

object PayCore {
    /**
     * Fallback scope used by getActivityScope when the activity has no lifecycleScope.
     */
    internal val scope = MainScope()

    internal var aliLifecycleCallback: ActivityResumeWatcher? = null
    /**
     * Replaced by each channel branch of callPay and set back to null by its collector after the
     * first code; emitters use tryEmit through a safe call, so nothing is sent while it is null.
     */
    internal var payResultFlow: MutableSharedFlow<Int>? = null

    /**
     * Null until fetchUserInfo gets a status, and reset to null when that fetch fails.
     */
    val stateFlow = MutableStateFlow<PayStatus?>(null)

    /**
     * For a FragmentActivity the wait in callPay is bound to that activity's lifecycle, so
     * destroying it cancels the wait; other activities use the object-wide scope.
     */
    internal fun getActivityScope(activity: Activity): CoroutineScope {
        return if (activity is FragmentActivity) activity.lifecycleScope else scope
    }


    /**
     * Makes up to 4 checks, each after a 1-second delay, so about 4 seconds at most; it stops at
     * the first signStatus of 1. A null subscribe info counts as not signed.
     */
    internal suspend fun pollSignStatus() {
        val maxRetries = 4
        var isSignSuccess = false
        PayLogger.log("next resume happen, start check subscribe info")
        for (i in 0 until maxRetries) {
            delay(1000)
            PayLogger.log("loop check subscribe info, retry count $i")
            val subscribeInfo = ApiClient.fetchSubscribeInfo(1)
            if (subscribeInfo?.signStatus == 1) {
                isSignSuccess = true
                PayLogger.log("loop check subscribe info, sign success")
                break
            }
        }
        PayLogger.log("loop finish, signResult is $isSignSuccess")
        // With replay 1 and DROP_OLDEST this tryEmit succeeds even before callPay's collector
        // subscribes, so the code is still delivered. Here 1 means signed and -4 means not signed
        // within the retries.
        payResultFlow?.tryEmit(if (isSignSuccess) 1 else -4)
    }


    internal var wxApi: IWXAPI? = null
    /**
     * Returns -10 when the channel's app is missing, -1 for an unknown channel, otherwise the
     * first code emitted into payResultFlow. If the flow stays null or the wait is cancelled
     * first, it also returns -1.
     */
    internal suspend fun callPay(activity: Activity, payReq: PayOrder, payChannel: Int): Int {
        PayLogger.log("callPay payChannel $payChannel")
        when (payChannel) {
            1 -> {
                if (payReq.isSignPage()) {
                    if (!PaySdk.isAlipayInstalled()) return -10
                    var rawUrl = payReq.aliPayParams
                    // Drops any watcher from an earlier sign attempt, so only one resume watcher
                    // is registered at a time.
                    aliLifecycleCallback?.let {
                        (activity.applicationContext as Application)
                            .unregisterActivityLifecycleCallbacks(it)
                    }
                    aliLifecycleCallback = null
                    // replay = 1 keeps a result emitted before the collector below starts.
                    payResultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                    // polls once the activity resumes, on the way back from the Alipay sign page
                    aliLifecycleCallback = ActivityResumeWatcher(activity)
                    (activity.applicationContext as Application)
                        .registerActivityLifecycleCallbacks(aliLifecycleCallback)

                    // Params that are not already an Alipay scheme URL are URL-encoded and wrapped
                    // as sign_params of a startapp URL.
                    if (!rawUrl.startsWith("alipays://platformapi/startapp")) {
                        rawUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=${Uri.encode(rawUrl)}"
                    }
                    PayLogger.log("open alipay sign page\n$rawUrl")
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rawUrl))
                        // NEW_TASK is needed because the intent is started from PaySdk.context
                        // rather than from the activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        PaySdk.context.startActivity(intent)
                    } catch (e: Exception) {
                        // A launch failure, such as no app handling the URL, ends the wait with
                        // -1.
                        payResultFlow?.tryEmit(-1)
                    }
                } else {
                    val orderInfo = payReq.aliPayParams
                    PayLogger.log("callPay payByAli")
                    payResultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                    // The order runs in its own coroutine, so callPay goes straight on to the wait
                    // below instead of blocking here.
                    getActivityScope(activity).launch {
                        AliPayLaunch(activity, orderInfo).launch()
                    }
                }
            }
            0 -> {
                // The API is created once, with the first order's appId, and reused by later
                // orders.
                if (wxApi == null) {
                    val appId = payReq.appId
                    val api =
                        WXAPIFactory.createWXAPI(PaySdk.context, appId, false)
                    api.registerApp(appId)
                    wxApi = api
                }
                if (wxApi == null || wxApi?.isWXAppInstalled != true) {
                    // Returns before payResultFlow is replaced, so no wait happens.
                    return -10
                }
                PayLogger.log("callPay payByWx")
                payResultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                val req = PayReq()
                req.appId = payReq.appId
                req.partnerId = payReq.partnerId
                req.prepayId = payReq.prepayId
                req.packageValue = payReq.packageValue
                req.nonceStr = payReq.nonceStr
                req.timeStamp = payReq.timeStamp
                req.sign = payReq.sign
                // The pay result is not taken from sendReq; callPay gets it only from
                // payResultFlow.
                wxApi?.sendReq(req)
            }
            else -> {
                PayLogger.log("callPay payChannel not found")
                return -1
            }
        }

        PayLogger.log("callPay payResultFlow $payResultFlow")
        var result: Int = -1
        payResultFlow?.let {
            PayLogger.log("callPay waiting")
            val job = getActivityScope(activity).launch {
                // The collector takes the first code, clears the shared flow and cancels its own
                // job. That ends the collection, so the join below returns with result set.
                payResultFlow?.collectLatest { code ->
                    PayLogger.log("callPay payResult collect $code")
                    result = code
                    payResultFlow = null
                    cancel()
                }
            }
            job.join()
        } ?: PayLogger.log("callPay return payResult")
        return result
    }

    /**
     * A non-blank version in the pay config takes priority over the one read by SignUtil.
     */
    internal fun getAppVersionName(): String {
        val configVersion = PaySdk.getPayConfig().appVersionName
        if (!configVersion.isNullOrBlank()) return configVersion

        return SignUtil.getAppVersionName(PaySdk.context)
    }

    /**
     * Tries, in order, the cached pref token, the config token, ParamsHolder's base token, and, if
     * that throws, an MD5 of the android id plus package name. Whichever is found is stored in
     * PrefsStore so later calls return it directly; a null base token returns "".
     */
    internal fun getToken(): String {
        val token = PrefsStore.deviceToken
        if (!token.isNullOrBlank()) return token
        val configToken = PaySdk.getPayConfig().deviceToken
        if (!configToken.isNullOrBlank()) {
            PrefsStore.deviceToken = configToken
            return configToken
        }
        val baseToken = try {
            ParamsHolder.getBaseToken(PaySdk.context)
        } catch (t: Throwable) {
            Log.e("PaySdk", "baseLibrary getTK error " + t)
            SignUtil.md5(DeviceIdUtils.androidId(PaySdk.context) + PaySdk.context.packageName)
        }
        PrefsStore.deviceToken = baseToken
        return baseToken ?: ""
    }

    /**
     * The page query parameter is appended only when page is non-null. The returned list is
     * whatever SkuListCallback resumes with, and it may be null.
     */
    internal suspend fun querySkuList(page: String?, reTry: Boolean): List<PayResult>? {
        val skuList = suspendCancellableCoroutine { coroutineContinuation ->
            val request = Request.Builder()
                .url("${ApiClient.baseUrl()}/api/v1/sku/skuAll${if (page != null) "?page=$page" else ""}")
                .get()
                .build()
            // enqueue runs the request asynchronously; SkuListCallback resumes the suspended
            // coroutine with its result.
            ApiClient.httpClient.newCall(request).enqueue(SkuListCallback(coroutineContinuation))
        }
        if (reTry) {
            val filter = skuList?.filter { it.channel == 5 } ?: emptyList()
            if (filter.isNotEmpty()) {
                val filter1 = filter.filter { it.skuType == 2 }.let { list ->
                    list.map {
                        it.productId ?: ""
                    }
                }

                val filter2 = filter.filter { it.skuType == 1 }.let { list ->
                    list.map {
                        it.productId ?: ""
                    }
                }

                val filter3 = filter.filter { it.skuType == 3 }.let { list ->
                    list.map {
                        it.productId ?: ""
                    }
                }
            }
        }
        return skuList
    }

    /** Orders product from the server and pays it through its channel (Alipay or WeChat). */
    suspend fun pay(
        activity: Activity,
        product: PayResult,
        onSuccess: (PayResult) -> Unit,
        onError: (PayResult, Int, String) -> Unit,
    ) = PayOrderFlow(activity, product, null, onError, onSuccess).run()

    /**
     * A null result, as on a failed request, also clears stateFlow and sets isVip to false, so a
     * failed fetch reads as non-VIP.
     */
    internal suspend fun fetchUserInfo(): PayStatus? {
        val result = suspendCancellableCoroutine { coroutineContinuation ->
            val request = Request.Builder()
                .url("${ApiClient.baseUrl()}/api/v1/user/info")
                .get()
                .build()
            ApiClient.httpClient.newCall(request).enqueue(SubscribeInfoCallback(coroutineContinuation))
        }
        if (result != null) {
            stateFlow.value = result
            PrefsStore.isVip = result.isVip
        } else {
            stateFlow.value = null
            PrefsStore.isVip = false
        }

        return result
    }
}
