/*
 * Loads the user's coin balance from the server and publishes it in coinState. fetchUserCoin sends
 * a GET to baseUrl plus the coin path through the shared OkHttp client and suspends until
 * CoinCallback resumes it. The callback resumes with the parsed Long, or with null on network
 * failure, a non-success status, an empty body or unparsable JSON. Only a non-null result updates
 * coinState, so failures leave the last value in place.
 */
package com.tools.pay

import app.message.ApiResponse
import app.pay.GsonProvider
import app.pay.PayResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import network.ServerSettings
import java.io.IOException

object PayCoin {

    /**
     * Starts at 0 until a fetch succeeds. As a StateFlow, it does not re-emit when a fetch returns
     * an unchanged balance.
     */
    val coinState: MutableStateFlow<Long> = MutableStateFlow(0)

    suspend fun fetchUserCoin() {
        // enqueue runs the call on OkHttp's dispatcher threads, so the continuation is resumed
        // from one of those threads, not the caller's.
        val body = suspendCancellableCoroutine<Long?> { cont ->
            val baseUrl = ServerSettings.baseUrl

            val request = Request.Builder()
                .url("${baseUrl}/api/v1/coin/getUserCoin")
                .get()
                .build()

            ApiClient.httpClient.newCall(request).enqueue(CoinCallback(cont))
        }

        body?.also {
            // The response's result is the coin count.
            coinState.value = it
        }
    }


    private class CoinCallback(private val cont: CancellableContinuation<Long?>) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()

            if (cont.isActive) {
                cont.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // string() reads and closes the body. A non-success response is closed explicitly and
            // treated like an empty body, which yields null.
            val resultText = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else {
                response.close()
                ""
            }

            val body = if (resultText.isNotEmpty()) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type PayResponse<Long> at
                    // runtime, so Gson reads the result as a Long. Any parse error is caught and
                    // becomes null.
                    val bodyType = object : TypeToken<PayResponse<Long>>() {}
                    val body: PayResponse<Long>? = GsonProvider.gson().fromJson(resultText, bodyType.type)
                    body?.result
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

            // The isActive check drops the result if the waiting coroutine was cancelled while the
            // request was in flight.
            if (cont.isActive) {
                cont.resume(body)
            }
        }
    }


    private class CoinResponseTypeToken : TypeToken<PayResponse<ApiResponse>>()

    private class CoinResultTypeToken : TypeToken<PayResponse<ApiResponse>>()

    private class CoinListTypeToken : TypeToken<PayResponse<List<Any>>>()
}
