/*
 * Bridges OkHttp's asynchronous Callback to a suspended coroutine. Every path resumes at most once
 * and checks isActive first, so a cancelled coroutine is never resumed.
 */
package app.pay

import app.message.ApiResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Resumes with the parsed ApiResponse, or null on network failure, a non-2xx status or a body
 * that cannot be read or parsed.
 */
class ResponseCallback(private val continuation: CancellableContinuation<ApiResponse?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            try {
                val json = response.body?.string()
                // A missing body is parsed as an empty string. Gson returns null for that, so the
                // caller also gets null.
                val apiResponse = GsonProvider.getGson().fromJson(json ?: "", ApiResponse::class.java)
                if (continuation.isActive) {
                    continuation.resume(apiResponse)
                }
            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        } else {
            // The body is never read on this path, so closing it releases the connection.
            response.close()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }
}
