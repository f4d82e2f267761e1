package com.callaren.phonelogin.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The login server: a and b are the app id and the device's tk, type 7 is one-key login and 8 SMS
 * login. Each answers with the message envelope (code 200 on success).
 */
interface LoginApi {
    @POST("api/login/oneKey")
    suspend fun oneKeyLogin(
        @Query("a") a: String?, @Query("b") b: String?, @Query("platform") platform: String,
        @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    @POST("api/login/sendCode")
    suspend fun getVerifyCode(
        @Query("a") a: String?, @Query("b") b: String?, @Query("platform") platform: String,
        @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    @POST("api/login/checkCode")
    suspend fun checkVerifyCode(
        @Query("a") a: String?, @Query("b") b: String?, @Query("platform") platform: String,
        @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean
}
