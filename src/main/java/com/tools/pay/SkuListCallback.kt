/*
 * Turns an OkHttp callback into the result of a suspended coroutine, resuming it with the decoded
 * product list or with null. A failure, an unsuccessful status, an absent body and a parse error
 * all end in null, so the awaiting code needs only a null check. The JSON is unwrapped from
 * PayResponse, and only its result list is passed on.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import app.pay.GsonProvider
import app.pay.PayResponse
import app.pay.model.PayResult
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** OkHttp callback that resumes a CancellableContinuation with `List<PayResult>?`. */
class SkuListCallback(private val cont: CancellableContinuation<List<PayResult>?>) : Callback {
    /**
     * 说明：请求失败，以 null 恢复协程（商品列表）
     * 入参：[call] 请求，[e] 异常
     * 返回：无
     */
    override fun onFailure(call: Call, e: IOException) { e.printStackTrace(); if (cont.isActive) cont.resume(null) }
    /**
     * 说明：回调成功，解析 JSON 体到 `List<PayResult>`（商品列表）
     * 入参：[response] OkHttp 响应
     * 返回：无
     * 注意点：请求不成功、响应体为空或解析失败返回 null
     */
    override fun onResponse(call: Call, response: Response) {
        // The value handed to the continuation; it is replaced only on a successful parse with a
        // list result.
        var list: List<PayResult>? = null
        // The response is closed by use in every branch. A failed status yields the empty marker,
        // and so does a missing body.
        val body = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        if (body.isNotEmpty()) {
            try {
                // The TypeToken subclass keeps the nested generic types so that Gson builds
                // PayResult elements.
                val type = object : TypeToken<PayResponse<List<PayResult>>>() {}.type
                val wrapper: PayResponse<List<PayResult>>? = GsonProvider.gson().fromJson(body, type)
                // A null wrapper or result fails this check and leaves list null.
                if (wrapper?.result is List<*>) {
                    list = wrapper.result
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so the coroutine still resumes with null
                // below.
                e.printStackTrace()
            }
        }
        // A cancelled coroutine is not resumed.
        if (cont.isActive) cont.resume(list)
    }
}
