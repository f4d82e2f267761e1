package app.pay

import analytics.PayLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Logs the pay module's requests and responses when the pay config enables logging. */
class LoggingInterceptor : Interceptor {
    private val logger = HttpLoggingInterceptor { PayLogger.log(it) }.apply {
        level = if (PaySdk.getPayConfig().logEnable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)
}
