/*
 * Sets up Umeng push in three stages: SDK initialization, device registration, and installation of
 * the click and message handlers, with init running before the agent is fetched. When registration
 * succeeds, the token is saved to preferences and, if non-null, posted to the server's bind
 * endpoint through PayPush's shared HTTP client. Incoming messages are handed to the optional
 * PushMessageHandler as notices, and clicked ones are removed from it again. Default notification
 * display happens only while PayPush reports push as enabled.
 */
package app.pay

import analytics.PayLogger
import android.content.Context
import app.pay.IgnoredResponseCallback
import com.tools.pay.PayPush
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import okhttp3.Request
import network.ServerSettings

object PushInitializer {
    fun run(context: Context, pushAppKey: String, pushChannel: String, pushMessageSecret: String, pushMessageHandler: PushMessageHandler?) {
        // 初始化友盟
        UMConfigure.init(
            context, pushAppKey, pushChannel, UMConfigure.DEVICE_TYPE_PHONE,
            pushMessageSecret
        );
        // 获取消息推送代理示例
        val mPushAgent: PushAgent = PushAgent.getInstance(context)

        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                // 注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                PayLogger.log("Push register onSuccess, deviceToken=$deviceToken")

                // A null token is stored as an empty string, so every successful callback
                // overwrites the saved value.
                PrefsStore.pushDeviceToken = deviceToken ?: ""

                //友盟设备标识
                if (deviceToken != null) {
                    val host = ServerSettings.baseUrl
                    // PayPush's common query parameters go in the URL. The token and flags go in
                    // the POST body built from the map below.
                    val urlPath = "/api/notice/umeng/bind?${PayPush.commonParams}"
                    val url = host + urlPath
                    // debug is "1" only in the TEST environment and "0" otherwise. openId is
                    // always sent empty.
                    val map = mapOf(
                        "deviceToken" to deviceToken,
                        "os" to "android",
                        "debug" to if (PaySdk.getPayConfig().environment == PayEnvironment.TEST) "1" else "0",
                        "openId" to ""
                    )
                    // The request runs asynchronously. Its outcome is handled only by IgnoredResponseCallback.
                    PayPush.httpClient.newCall(
                        Request.Builder()
                            .url(url)
                            .post(map.toJsonBody())
                            .build()
                    ).enqueue(IgnoredResponseCallback())
                }
            }

            // A failure is only logged: nothing retries, and the stored token keeps its previous
            // value.
            override fun onFailure(errCode: String?, errDesc: String?) {
                PayLogger.log("Push register fail, errCode=$errCode errDesc=$errDesc")
            }
        })

        // 点击通知落地页的处理
        mPushAgent.notificationClickHandler = object : UmengNotificationClickHandler() {
            // A custom-action click runs the default handling first, then removes the matching
            // notice.
            override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                super.dealWithCustomAction(context, msg)
                PayLogger.log("Push dealWithCustomAction $msg")
                msg?.let {
                    pushMessageHandler?.removeNotice(PayPush.toNotice(it))
                }
            }

            // Does not call super, so the only effects here are the log line and the notice
            // removal.
            override fun openActivity(context: Context?, msg: UMessage?) {
                PayLogger.log("Push openActivity $msg")
                msg?.let {
                    pushMessageHandler?.removeNotice(PayPush.toNotice(it))
                }
            }
        }

        mPushAgent.messageHandler = object : UmengMessageHandler() {
            // Outside the enabled state the message produces no notification at all.
            override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
                //如果S开通则展示通知 否则忽略
                if (PayPush.isEnabled()) {
                    super.dealWithNotificationMessage(context, msg)
                }
            }

            // The notice is added before default handling, for every non-null message, whether or
            // not push is enabled.
            override fun handleMessage(context: Context?, uMessage: UMessage?) {
                uMessage?.let {
                    pushMessageHandler?.addNotice(PayPush.toNotice(it))
                }
                super.handleMessage(context, uMessage)
            }
        }
    }
}
