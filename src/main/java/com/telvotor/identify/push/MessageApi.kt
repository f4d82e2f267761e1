/*
 * Declares the Retrofit calls for the notice endpoints: a paged list, one notice's detail by
 * noticeId, and marking a notice read with a POST body. create() builds the implementation from
 * PayPush's base URL and HTTP client. All three are suspend functions, so they must be called from
 * a coroutine.
 */
package com.telvotor.identify.push

import com.google.gson.Gson
import com.telvotor.identify.main.network.api.response.MessageDetailResponse
import com.telvotor.identify.main.network.api.response.MessageResponse
import app.pay.RequestInterceptor
import com.tools.pay.PayPush
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The message centre's notices: the same /api/notice paths, host, client and device id (tk) as PayPush. */
interface MessageApi {

    /**
     * Paging is by curPage and pageSize; ts and openId go along as query parameters with each
     * request.
     */
    @GET("api/notice/list")
    suspend fun getMessageList(
        @Query("curPage") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("ts") timestamp: Long,
        @Query("openId") openId: String
    ): MessageResponse

    /**
     * Fetches a single notice by its numeric noticeId for the given openId.
     */
    @GET("api/notice/get")
    suspend fun getMessageDetail(@Query("openId") openId: String, @Query("noticeId") noticeId: Int): MessageDetailResponse

    /**
     * Gson serialises the map as the JSON body, and the reply is parsed as a MessageResponse.
     */
    @POST("api/notice/read")
    suspend fun markAsRead(@Body params: HashMap<String, Any>): MessageResponse

    companion object {
        /**
         * The "/" is appended because Retrofit needs a base URL ending in a slash for the relative
         * "api/notice/..." paths. newBuilder copies PayPush's client, so RequestInterceptor is
         * added only to this copy. Each call to create builds a new Retrofit instance.
         */
        fun create(): MessageApi = Retrofit.Builder()
            .baseUrl(PayPush.getBaseUrl() + "/")
            .client(PayPush.httpClient.newBuilder().addInterceptor(RequestInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(MessageApi::class.java)
    }
}
