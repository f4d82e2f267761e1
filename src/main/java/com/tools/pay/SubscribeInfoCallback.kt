package com.tools.pay

import app.pay.GsonProvider
import app.pay.PayResponse
import com.google.gson.reflect.TypeToken
import model.PayStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import network2.ApiCallback
import network2.Call2
import network2.HttpException
import network2.Invocation
import network2.RawResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 回调处理
 */
class SubscribeInfoCallback(private val continuation: CancellableContinuation<Any?>) : Callback, ApiCallback {

    internal class SubscribeInfoTypeToken : TypeToken<PayResponse<PayStatus>>()

    override fun resumeWithException(cause: Throwable) {
        continuation.resumeWithException(cause)
    }

    override fun handleResponse(call: Call2, raw: RawResponse) {
        if (raw.response.isSuccessful) {
            val body = raw.body
            if (body != null) {
                continuation.resume(body)
            } else {
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method
                val e = KotlinNullPointerException("Response from " +
                        method.declaringClass.name +
                        '.' +
                        method.name +
                        " was null but response body type was declared as non-null")
                continuation.resumeWithException(e)
            }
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
        var result: PayStatus? = null
        if (str.isNotEmpty()) {
            try {
                val token: Any? = GsonProvider.provider().fromJson(str, SubscribeInfoTypeToken().type)
                if (token is PayResponse<*> && token.result is PayStatus) {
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
