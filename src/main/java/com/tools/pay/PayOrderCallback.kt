package com.tools.pay

import app.pay.GsonProvider
import app.pay.PayResponse
import com.google.gson.reflect.TypeToken
import model.PayOrder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import network2.ApiCallback
import network2.Call2
import network2.HttpException
import network2.RawResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 回调处理
 */
class PayOrderCallback(private val continuation: CancellableContinuation<Any?>) : Callback, ApiCallback {

    internal class ResponseTypeToken : TypeToken<PayResponse<PayOrder>>()

    override fun resumeWithException(cause: Throwable) {
        continuation.resumeWithException(cause)
    }

    override fun handleResponse(call: Call2, raw: RawResponse) {
        if (raw.response.isSuccessful) {
            continuation.resume(raw.body)
        } else {
            continuation.resumeWithException(HttpException(raw))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val str = if (response.isSuccessful) response.body?.string() ?: "" else ""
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
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
