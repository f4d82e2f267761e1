/*
 * An OkHttp interceptor that makes sure ApiClient.login has succeeded before a request runs,
 * unless the request carries a "Register" header. It tracks this in the shared
 * PrefsStore.hasRegister flag. It reads the whole response body into memory to look for code 300
 * with messageInfo "H3015". That response triggers a fresh login and one retry of the original
 * request. Otherwise the response is rebuilt around the buffered text, because string() has
 * already consumed the body.
 */
package app.pay

import analytics.PayLogger
import app.message.ApiResponse
import com.tools.pay.ApiClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RegisterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var builder = request.headers.newBuilder()
        val noRegister = request.header("Register") != null

        // Double-checked, so among threads using this instance only the first logs in. The others
        // see the updated flag once they get the lock.
        if (!noRegister && !PrefsStore.hasRegister) {
            synchronized(this) {
                if (!PrefsStore.hasRegister) {
                    PrefsStore.hasRegister = ApiClient.login()
                }
            }
        }

        val response = chain.proceed(request.newBuilder()
            .headers(builder.build())
            .build()
        )

        val body = response.body?.string() ?: ""

        try {
            if (!noRegister && body.isNotEmpty()) {
                val apiResponse = GsonProvider.getGson().fromJson(body, ApiResponse::class.java)
                if (PrefsStore.hasRegister &&
                    apiResponse.message?.code == 300 &&
                    apiResponse.message?.messageInfo == "H3015"
                ) {
                    PrefsStore.hasRegister = false

                    synchronized(this) {
                        PayLogger.log("H3015, register again")
                        PrefsStore.hasRegister = ApiClient.login()
                    }

                    PayLogger.log("start original request again")

                    // The retry's response is returned without inspection, so a second H3015 does
                    // not loop.
                    return chain.proceed(
                        request.newBuilder()
                            .headers(builder.build())
                            .build()
                    )
                }
            }
        } catch (e: Exception) {
        }

        return response.newBuilder()
            .body(body.toResponseBody(response.body?.contentType()))
            .build()
    }
}
