/*
 * Fetches and caches an access token in IdentifyConfig preferences, sends images to the general
 * and object classify endpoints, and publishes each outcome on LiveData as a status paired with a
 * list. A caller gets a token through fetchAccessToken's callback and then passes it to a classify
 * method. identifyConfig is lateinit, so it must be assigned before fetchAccessToken runs. On
 * failure the error code is stored before the FAIL pair is posted, so an observer of the pair can
 * read that code.
 */
package com.telvotor.identify.main.module.classify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.IdentifyConfig
import com.telvotor.identify.main.network.api.response.AccessTokenResponse
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse
import kotlinx.coroutines.launch
import app.classify.ClassifyResultCoroutine
import com.telvotor.identify.main.network.api.NetworkApi as ClassifyApi
import app.status.ClassifyStatus

/**
 * 图像分类ViewModel
 * 负责：
 * 1. token管理
 * 2. 图像分类请求
 * 3. 结果处理
 * @property identifyConfig 配置
 * @property api API接口
 * @property objectResultLiveData 物体分类结果
 * @property multiResultLiveData 通用分类结果
 * @property errorCodeLiveData 错误码
 */
class ClassifyViewModel constructor(
    val api: ClassifyApi
) : ViewModel() {

    /**
     * Created lazily on first access. classifyObjects posts an empty list here for every status
     * except SUC.
     */
    val objectResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<ObjectClassifyResponse.ObjectResult>>>() }

    val multiResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }

    val fruitResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }

    val animalResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }

    val plantResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }

    val dishesResultLiveData by lazy { MutableLiveData<Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>>() }

    val errorCodeLiveData by lazy { MutableLiveData<Long>() }

    lateinit var identifyConfig: IdentifyConfig

    fun launchRequest(request: suspend () -> CommonClassifyResponse, onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit) {
        // Runs ClassifyResultCoroutine in viewModelScope, so the request is cancelled when this
        // ViewModel is cleared.
        viewModelScope.launch { ClassifyResultCoroutine(request, onResult, this@ClassifyViewModel).run() }
    }

    //拿token,缓存的token距过期超过6秒时直接用缓存的token,其他情况先请求并缓存token再使用
    suspend fun fetchAccessToken(callback: (String?) -> Unit) {
        val now = System.currentTimeMillis()
        val expiry = identifyConfig.prefs().getLong(identifyConfig.expiryKey, 0L)
        // A missing expiry reads as 0, so the first call always fetches a token. If the expiry is
        // 5,000 ms ahead, 5000 > 6000 is false and a new token is requested.
        val usable = expiry - now > 6000L
        val token = if (usable) identifyConfig.getString(identifyConfig.tokenKey) else null
        if (token != null) {
            callback(token)
            return
        }

        // Exceptions from this call are not caught here and reach the caller.
        val resp: AccessTokenResponse = api.requestAccessToken()
        if (resp.isSuccess()) {
            val result = resp.result
            if (result != null && result.token != null) {
                identifyConfig.putString(identifyConfig.tokenKey, result.token)
                // Converts seconds to milliseconds and counts from the time the response arrived,
                // so 3600 becomes 3,600,000 ms after now.
                val expiresInMillis = result.expiresTime * 1000
                val expiryTime = expiresInMillis + System.currentTimeMillis()
                identifyConfig.prefs().edit().putLong(identifyConfig.expiryKey, expiryTime).apply()
                callback(result.token)
            } else {
                // A successful response with no token is reported as null, and nothing is cached.
                callback(null)
            }
        } else {
            callback(null)
        }
    }

    /**
     * 通用分类请求
     */
    suspend fun classifyCommonObjects(token: String, imgString: String) {
        try {
            val response = api.classifyCommon(token, imgString)
            // Keeps only scores of at least 0.01, so scores of 0.62 and 0.004 leave just the 0.62
            // entry. A null objectList stays null.
            val results = response.objectList?.filter { !(it.objScore < 0.01f) }

            if (!response.isSuccess() || results.isNullOrEmpty()) {
                // Reached on a failed response, a null list, or a list the filter emptied. The
                // code is set directly with value, so it is already in place when the posted pair
                // arrives.
                errorCodeLiveData.value = response.errorCode
                multiResultLiveData.postValue(Pair(ClassifyStatus.FAIL, emptyList()))
                return
            }

            multiResultLiveData.postValue(Pair(ClassifyStatus.SUC,results))
        } catch (e: Exception) {
            // Any exception yields EXCEPTION with an empty list and leaves the error code
            // unchanged.
            multiResultLiveData.postValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }

    suspend fun classifyObjects(token: String, imgString: String) {

        try {
            val response = api.classifyObject(token, imgString)
            // Uses the same 0.01 threshold and failure rules as classifyCommonObjects but posts to
            // objectResultLiveData.
            val results = response.objectList?.filter { !(it.objScore < 0.01f) }

            if (!response.isSuccess() || results.isNullOrEmpty()) {
                errorCodeLiveData.value = response.errorCode
                objectResultLiveData.postValue(Pair(ClassifyStatus.FAIL, emptyList()))
                return
            }

            objectResultLiveData.postValue(Pair(ClassifyStatus.SUC,results))
        } catch (e: Exception) {
            objectResultLiveData.postValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }

    }

}
