/*
 * Retrofit declarations of the member API, each a suspend function that returns a parsed response
 * envelope. A caller first gets a token from requestAccessToken, then sends it as a form field
 * beside the image in each classify call. The plant article calls take no token.
 */
package com.telvotor.identify.main.network.api

import com.telvotor.identify.main.network.api.response.AccessTokenResponse
import com.telvotor.identify.main.network.api.response.ArticleDetailResponse
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The member API. img is the Base64 JPEG
 * of the cropped picture; token comes from requestAccessToken.
 */
interface NetworkApi {

    /**
     * Returns the token with its expiry; the token is then passed as the token field of every
     * classify call below.
     */
    @GET("api/member/token")
    suspend fun requestAccessToken(): AccessTokenResponse

    @FormUrlEncoded
    @POST("api/member/classify/object")
    suspend fun classifyObject(@Field("token") token: String, @Field("img") img: String): ObjectClassifyResponse

    /**
     * The multi endpoint and the {type} one below both return CommonClassifyResponse, so their
     * objects and boxes come back in the same shape.
     */
    @FormUrlEncoded
    @POST("api/member/classify/multi")
    suspend fun classifyCommon(@Field("token") token: String, @Field("img") img: String): CommonClassifyResponse

    /** type: fruit, animal or plant. */
    @FormUrlEncoded
    @POST("api/member/classify/{type}")
    suspend fun classify(@Path("type") type: String, @Field("token") token: String, @Field("img") img: String): CommonClassifyResponse

    /**
     * Dish results add hasCalorie and calorie to each object, so they have their own response
     * type.
     */
    @FormUrlEncoded
    @POST("api/member/classify/dishes")
    suspend fun classifyDishes(@Field("token") token: String, @Field("img") img: String): DishesClassifyResponse

    /**
     * Returns the article list whose long ids are the kind getArticleDetail takes.
     */
    @GET("api/member/plant/articles")
    suspend fun getHelpArticles(): PlantHelpResponse

    /**
     * The id travels as a query parameter, so an id of 42 requests api/member/plant/article?id=42.
     */
    @GET("api/member/plant/article")
    suspend fun getArticleDetail(@Query("id") id: Long): ArticleDetailResponse
}
