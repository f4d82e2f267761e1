package app.pay

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the device identity (tk) and the app version to every pay request's query. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("tk", PayCore.getToken())
            .addQueryParameter("appvn", PayCore.getAppVersionName())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
