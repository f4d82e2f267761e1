/*
 * Sends account and subscription requests to the server whose base URL is read from ServerSettings
 * on every call. fetchSubscribeInfo and submitVipAudit suspend the caller and resume it from
 * OkHttp's asynchronous callbacks. login and logout instead block the calling thread with
 * execute() and reduce the reply to whether message.code is 200. fetchSubscribeInfo,
 * submitVipAudit and login go through httpClient, which adds RegisterInterceptor; logout uses
 * basicClient, which does not. Both clients are built lazily on first use and then shared.
 */
package com.tools.pay

import app.message.ApiResponse
import app.pay.GsonProvider
import app.pay.LoggingInterceptor
import app.pay.PayResponse
import app.pay.RegisterInterceptor
import app.pay.RequestInterceptor
import app.pay.ResponseCallback
import app.pay.toJsonBody
import com.google.gson.JsonObject
import app.pay.model.SubscribeInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ServerSettings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * 后端接口
 */
object ApiClient {

    /**
     * 查询订阅信息
     */
    @JvmStatic
    suspend fun fetchSubscribeInfo(payChannel: Int?) = suspendCancellableCoroutine<SubscribeInfo?> { continuation ->
        val url = baseUrl() + "/api/v1/user/subscribe/info" +
                if (payChannel != null) "?payChannel=" + payChannel else ""
        // A plain GET to the URL built above, which ends in ?payChannel=3 when payChannel is 3 and
        // has no query when it is null.
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                // A cancelled continuation is not resumed; a network failure resumes with null
                // instead of throwing into the caller.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx statuses and a missing body both become an empty string, so they yield
                // null just like an unparseable reply; use closes the response either way.
                val str = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                var result: SubscribeInfo? = null
                if (str.isNotEmpty()) {
                    try {
                        // The TypeToken keeps the SubscribeInfo type argument, so Gson builds
                        // result as a SubscribeInfo rather than a generic map.
                        val token: Any? = GsonProvider.provider().fromJson(str, InfoTypeToken().type)
                        // A body that parses to null, or whose result is absent or of another
                        // type, leaves result null.
                        if (token is PayResponse<*> && token.result is SubscribeInfo) {
                            result = token.result
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Each path through onResponse resumes at most once, with null whenever reading or
                // parsing failed.
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        })
    }

    /**
     * 提交VIP审核
     */
    suspend fun submitVipAudit(name: String, pwd: String): Boolean {
        // name and pwd are sent as a JSON object via toJsonBody, and ResponseCallback is given the
        // continuation to resume.
        val url = baseUrl() + "/api/v1/vip/audit"
        val body = mapOf("name" to name, "pwd" to pwd)
        val response = suspendCancellableCoroutine<ApiResponse?> { continuation ->
            val request = Request.Builder().url(url).post(body.toJsonBody()).build()
            httpClient.newCall(request).enqueue(ResponseCallback(continuation))
        }
        // A null response or a null message counts as failure and returns false.
        return response?.message?.isSuccess() ?: false
    }

    @JvmStatic
    fun baseUrl(): String {
        return ServerSettings.baseUrl
    }

    /**
     * Built on first access by RegisteringClientFactory and reused afterwards; Kotlin's default
     * lazy is synchronized, so concurrent first calls build one client.
     */
    @JvmStatic
    val httpClient by lazy(RegisteringClientFactory)

    /**
     * Only logout uses this client, so it is built on the first logout.
     */
    private val basicClient by lazy(BasicClientFactory)

    @JvmStatic
    fun logout(): Boolean {
        val logoutApi: String = baseUrl() + "/api/v1/user/logout"
        val request = Request.Builder().url(logoutApi).get().build()
        return try {
            // Blocks the calling thread until the reply arrives or a 30-second timeout passes.
            val response = basicClient.newCall(request).execute()
            val str = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            // Expects a body like {"message":{"code":200}}; an empty or non-JSON body, a missing
            // message or a missing or non-numeric code throws and is caught below, returning
            // false.
            val code = GsonProvider.provider().fromJson(str, JsonObject::class.java)
                .getAsJsonObject("message").get("code").asInt
            // Only 200 counts as success; a code such as 401 gives false.
            code == 200
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun login(): Boolean {
        val loginApi: String = baseUrl() + "/api/v1/user/login"
        // Posts an empty JSON object with the header Register: true through httpClient, whose
        // interceptors see this header first.
        val request = Request.Builder()
                .url(loginApi)
                .header("Register", "true")
                .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
        try {
            val response = httpClient.newCall(request).execute()
            val str = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            val code = GsonProvider.provider().fromJson(str, JsonObject::class.java)
                    .getAsJsonObject("message").get("code").asInt
            return code == 200
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Being a Function0, it can be passed straight to lazy. It allows TLS 1.0 to 1.2 and plain
     * HTTP, retries failed connections, uses 30-second timeouts, and runs RequestInterceptor
     * before LoggingInterceptor.
     */
    object BasicClientFactory : Function0<OkHttpClient> {
        override fun invoke(): OkHttpClient {
            val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build()
            val http = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            return OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .connectionSpecs(listOf(tlsSpec, http))
                    .addInterceptor(RequestInterceptor())
                    .addInterceptor(LoggingInterceptor())
                    .build()
        }
    }

    /**
     * Same setup as BasicClientFactory, but RegisterInterceptor is added first, so it runs before
     * RequestInterceptor and LoggingInterceptor on every request.
     */
    object RegisteringClientFactory : Function0<OkHttpClient> {
        override fun invoke(): OkHttpClient {
            val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build()
            val http = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            return OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .connectionSpecs(listOf(tlsSpec, http))
                    .addInterceptor(RegisterInterceptor())
                    .addInterceptor(RequestInterceptor())
                    .addInterceptor(LoggingInterceptor())
                    .build()
        }
    }

}
