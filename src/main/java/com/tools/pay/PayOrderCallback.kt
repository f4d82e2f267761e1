/*
 * Turns an OkHttp reply into a PayOrder for a suspended caller, which passes in its continuation
 * and enqueues a call with this callback. onFailure or onResponse then resumes it once. Network
 * errors, non-2xx statuses, empty bodies, parse errors and a missing result all resume with null.
 * ResponseTypeToken keeps the PayOrder type argument so Gson builds the result as a PayOrder.
 */
package com.tools.pay

import app.pay.GsonProvider
import app.pay.PayResponse
import com.google.gson.reflect.TypeToken
import app.pay.model.PayOrder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 回调处理
 */
class PayOrderCallback(private val continuation: CancellableContinuation<PayOrder?>) : Callback {

    internal class ResponseTypeToken : TypeToken<PayResponse<PayOrder>>()

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val str = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        var result: PayOrder? = null
        if (str.isNotEmpty()) {
            try {
                val token: Any? = GsonProvider.provider().fromJson(str, ResponseTypeToken().type)
                if (token is PayResponse<*> && token.result is PayOrder) {
                    result = token.result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The isActive check skips resuming a continuation that has already been cancelled.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
