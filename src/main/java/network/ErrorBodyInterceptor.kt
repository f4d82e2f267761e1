/*
 * For non-2xx responses, this interceptor drains the error body into memory so callers can still
 * read it. Successful responses pass through untouched.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// Copies the body of unsuccessful responses into a fresh in-memory body
class ErrorBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (!response.isSuccessful) {
            try {
                val body = response.body
                body?.let {
                    // string() reads the entire body and closes it, so the response must be
                    // rebuilt with an equivalent body that keeps the content type.
                    val bodyString = it.string()
                    return response.newBuilder()
                        .body(bodyString.toResponseBody(it.contentType()))
                        .build()
                }
            } catch (ignored: Exception) {
                // keep the original response
            }
        }

        return response
    }
}
