package com.tools.pay

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.umeng.message.entity.UMessage
import app.pay.GsonProvider
import app.pay.LoggingInterceptor
import app.pay.PayCore
import app.pay.PrefsStore
import app.pay.model.ListWrapper
import app.pay.model.Notice
import app.pay.model.ResponseWrapper
import app.pay.toJsonBody
import network.ServerSettings
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion

/** 通知拉推：详情/列表/已读/未读 */
object PayPush {

    val httpClient: OkHttpClient by lazy(OkHttpClientFactory.instance)
    var lastTimestamp: Long = 0L
    /** The device identity every notice request carries in its query. */
    val commonParams: String get() = "tk=${PayCore.getToken()}"

    fun getBaseUrl(): String {
        return ServerSettings.baseUrl
    }

    /** 将友盟消息转换为自定义 Notice（类型为 0） */
    fun toNotice(message: UMessage): Notice {
        return Notice().apply {
            this.noticeId = message.extra?.get("noticeId") ?: ""
            this.title = message.title
            this.content = message.content
            this.type = 0
        }
    }

    /** 获取单条消息详情 */
    suspend fun getNotice(noticeId: String): Notice? = suspendCancellableCoroutine { cont ->
        val url = "${getBaseUrl()}/api/notice/get?$commonParams&noticeId=$noticeId"
        val req = Request.Builder().url(url).get().build()
        httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (cont.isActive) cont.resume(null)
            }

            override fun onResponse(call: Call, response: Response) {
                var result: Notice? = null
                try {
                    val body = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                    if (body.isEmpty()) throw IOException("no data")
                    val gson = GsonProvider.gson()
                    val type = object : TypeToken<ResponseWrapper<Notice>>() {}.type
                    val wrapper: ResponseWrapper<Notice>? = gson.fromJson(body, type)
                    result = wrapper?.data
                } catch (e: Throwable) {
                } finally {
                    if (cont.isActive) cont.resume(result)
                }
            }
        })
    }

    /** 分页获取消息列表 */
    suspend fun listNotices(curPage: Int, pageSize: Int): List<Notice> = suspendCancellableCoroutine { cont ->
        if (curPage == 1) {
            lastTimestamp = 0L
        }
        val url = buildString {
            append(getBaseUrl()).append("/api/notice/list?").append(commonParams)
            append("&curPage=").append(curPage)
            append("&pageSize=").append(pageSize)
            if (lastTimestamp > 0) append("&ts=").append(lastTimestamp)
        }
        val req = Request.Builder().url(url).get().build()
        httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (cont.isActive) cont.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                var list: List<Notice> = emptyList()
                try {
                    val body = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                    if (body.isEmpty()) throw IOException("no data")
                    val gson = GsonProvider.gson()
                    val type = object : TypeToken<ResponseWrapper<ListWrapper<List<Notice>>>>() {}.type
                    val wrapper: ResponseWrapper<ListWrapper<List<Notice>>>? = gson.fromJson(body, type)
                    lastTimestamp = wrapper?.timestamp ?: 0L
                    list = wrapper?.data?.list ?: emptyList()
                } catch (e: Throwable) {
                } finally {
                    if (cont.isActive) cont.resume(list)
                }
            }
        })
    }

    /** 通知开关状态 */
    fun isEnabled(): Boolean { return PrefsStore.notificationSwitch }

    /** 获取未读数量 */
    suspend fun getUnreadCount(): Int = suspendCancellableCoroutine { cont ->
        val url = "${getBaseUrl()}/api/notice/count?$commonParams"
        val req = Request.Builder().url(url).get().build()
        httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (cont.isActive) cont.resume(0)
            }

            override fun onResponse(call: Call, response: Response) {
                var count = 0
                try {
                    val body = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                    if (body.isEmpty()) throw IOException("no data")
                    val gson = GsonProvider.gson()
                    val type = object : TypeToken<JsonObject>() {}.type
                    val payload: JsonObject? = gson.fromJson(body, type)
                    count = payload?.getAsJsonObject("result")?.get("unread")?.asInt ?: 0
                } catch (e: Throwable) {
                } finally {
                    if (cont.isActive) cont.resume(count)
                }
            }
        })
    }

    /** 标记已读 */
    suspend fun markRead(noticeId: String): Boolean = suspendCancellableCoroutine { cont ->
        val url = "${getBaseUrl()}/api/notice/read?$commonParams"
        val body = mapOf("noticeId" to noticeId).toJsonBody()
        val req = Request.Builder().url(url).post(body).build()
        httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (cont.isActive) cont.resume(false)
            }

            override fun onResponse(call: Call, response: Response) {
                var ok = false
                try {
                    val text = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                    if (text.isEmpty()) throw IOException("no data")
                    val gson = GsonProvider.gson()
                    val type = object : TypeToken<ResponseWrapper<*>>() {}.type
                    val wrapper: ResponseWrapper<*>? = gson.fromJson(text, type)
                    ok = wrapper?.code == 200
                } catch (e: Throwable) {
                } finally {
                    if (cont.isActive) cont.resume(ok)
                }
            }
        })
    }

    /** OkHttp 客户端工厂 */
    private class OkHttpClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val modernTls = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build()
            val cleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(modernTls, cleartext))
                .addInterceptor(LoggingInterceptor())
                .build()
        }

        companion object { val instance = OkHttpClientFactory() }
    }
}
