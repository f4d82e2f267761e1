/*
 * Builds the NetworkApi client and adds shared query parameters to every request. createRetrofit
 * assembles an OkHttp client whose application interceptors wrap each other in the order added.
 * ErrorBodyInterceptor is outermost, then QueryParamInterceptor, then the body logger when
 * AppBuildConfig.DEBUG_LOG is true, so logs show the rewritten URL. The lazy config supplies the
 * device identifiers the query interceptor reads, and networkApi builds the whole client from
 * App.instance on first access.
 */
package network

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import config.IdentifyConfig
import com.google.gson.Gson
import com.telvotor.identify.App
import com.telvotor.identify.R
import config.AppBuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.telvotor.identify.main.network.api.NetworkApi
import app.entrypoint.EntryPointResolver
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object ApiClientFactory {
    fun createRetrofit(context:Context): Retrofit {
        val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(ErrorBodyInterceptor())
            .addInterceptor(QueryParamInterceptor(context))
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)

        //  AppBuildConfig.DEBUG_LOG 为true则显示日志
        if (AppBuildConfig.DEBUG_LOG) {
            httpClient.addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }
        val client = httpClient.build()
        val retrofitBuilder = Retrofit.Builder()
        // Retrofit requires a base URL whose path ends in "/", so a base ending in /api becomes
        // /api/ and relative endpoint paths resolve beneath it.
        retrofitBuilder.baseUrl(ServerSettings.baseUrl + "/")
        retrofitBuilder.client(client)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        return retrofitBuilder.build()
    }
    /**
     * Rebuilds each outgoing URL with the common parameters appended, keeping the request's method
     * and body as they were.
     */
    class QueryParamInterceptor(private val context: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val originalHttpUrl: HttpUrl = originalRequest.url

            // Scheme and host are copied back unchanged. addQueryParameter appends rather than
            // replaces, so a name already in the original query would end up present twice.
            val urlBuilder = originalHttpUrl.newBuilder()
                .scheme(originalHttpUrl.scheme)
                .host(originalHttpUrl.host)

            // The device id is read on every request, so a changed one applies to the next call.
            val tk = ApiClientFactory.config.read(ApiClientFactory.config.uuidKey).orEmpty()

            // The channel comes from the app's manifest metadata. API 33 and later need the flags
            // overload of getApplicationInfo, and older versions use the int overload. Any
            // exception, including an NPE when there is no metadata bundle, yields the fixed
            // fallback value.
            val channel = try {
                val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                }
                appInfo.metaData.getString("app.build.channel")
            } catch (e: Exception) {
                "organic"
            }
            // 添加公共参数。将公共参数添加到每个请求的URL中
            urlBuilder.addQueryParameter("tk", tk)
            //app版本号
            urlBuilder.addQueryParameter("appvn", "100070")
            //包名
            urlBuilder.addQueryParameter("pkg", "com.bralero.identify")
            //渠道号
            urlBuilder.addQueryParameter("channel", channel)
            urlBuilder.addQueryParameter("immd5", ApiClientFactory.config.immd5)
            urlBuilder.addQueryParameter("anid", ApiClientFactory.config.anid)
            urlBuilder.addQueryParameter("imnewmd5", ApiClientFactory.config.imnewmd5)
            urlBuilder.addQueryParameter(
                "oaid", ApiClientFactory.config.oaid
            )
            // Read from a string resource on each request, so it follows the resource locale in
            // effect at that moment.
            val lang = context.getString(R.string.tw_language_name)
            urlBuilder.addQueryParameter("lang", lang)
            val requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method, originalRequest.body)
                .url(urlBuilder.build())

            return chain.proceed(requestBuilder.build())

        }
    }

    // 懒加载初始化config：由 config() 提供
    val config: IdentifyConfig by lazy {
        // Resolved through the entry point only once, on first access, and the same config
        // instance then serves every later request.
        EntryPointResolver.getEntryPoint(
            App.instance,
            IdentifyConfig.EntryPoint::class.java
        ).config()
    }

    /** The one member API client (NetworkApiProvider of the injected graph). */
    val networkApi: NetworkApi by lazy { createRetrofit(App.instance).create(NetworkApi::class.java) }
}
