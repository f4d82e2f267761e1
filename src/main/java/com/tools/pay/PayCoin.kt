package com.tools.pay

import app.message.ApiResponse
import paykit.GsonProvider
import paykit.PayEnvironment
import app.pay.PayResponse
import app.pay.PaySdk
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Holds the user's coin balance as state, starting at 0.
 */
object PayCoin {

    val coinState: MutableStateFlow<Long> = MutableStateFlow(0)

    /**
     * A network, HTTP or parse failure leaves coinState unchanged, and this call never throws
     * because of one.
     */
    suspend fun fetchUserCoin() {
        val body = suspendCancellableCoroutine<ApiResponse?> { cont ->
            val baseUrl = if (PaySdk.payConfig.environment == PayEnvironment.Dev) {
                "http://203.0.113.16:8883"
            } else {
                "https://service.example"
            }

            val request = Request.Builder()
                .url("${baseUrl}/api/v1/coin/getUserCoin")
                .get()
                .build()

            ApiClient.httpClient().newCall(request).enqueue(CoinCallback(cont))
        }

        body?.also {
            // The response's message field is used as the coin count.
            coinState.value = it.message
        }
    }


    private class CoinCallback(private val cont: CancellableContinuation<ApiResponse?>) : Callback {
        /**
         * Resumes with null instead of an exception, so a network error is treated like an empty
         * result.
         */
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()

            // The isActive check skips resuming once the coroutine has been cancelled.
            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Non-2xx responses and missing bodies become empty text, which then produces null.
            val resultText = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else {
                ""
            }

            val body = if (resultText.isNotEmpty()) {
                try {
                    val bodyType = object : TypeToken<PayResponse<ApiResponse>>() {}
                    val body: PayResponse<ApiResponse>? = GsonProvider.gson().fromJson(resultText, bodyType.type)
                    // If result is not an ApiResponse, the safe cast yields null.
                    body?.result as? ApiResponse
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

            if (cont.isActive) {
                cont.resume(body)
            }
        }
    }


    private class CoinResponseTypeToken : TypeToken<PayResponse<ApiResponse>>()

    private class CoinResultTypeToken : TypeToken<PayResponse<ApiResponse>>()

    private class CoinListTypeToken : TypeToken<PayResponse<List<Any>>>()
}
