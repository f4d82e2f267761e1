/*
 * Holds the LiveData a detail screen observes and launches loads in viewModelScope that post into
 * them. loadDetails fetches VIP info, then subscription info, and posts both as one pair.
 * loadItemList and loadAutoRenewalChecked hand the work to loader classes, which write back
 * through this view model's fields. Every failure path posts code -1.
 */
package app.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pay.model.ApiResult
import app.pay.model.PayResult
import app.pay.model.PayStatus
import app.pay.model.SubscribeInfo
import app.pay.PaySdk
import app.pay.PayHelper
import com.tools.pay.ApiClient
import kotlinx.coroutines.launch

class DetailViewModel(): ViewModel() {
    /**
     * Each factory object is the initializer given to lazy, so each LiveData is created on first
     * access.
     */
    object PairLiveDataFactory : () -> MutableLiveData<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> {
        override fun invoke(): MutableLiveData<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> = MutableLiveData()
    }

    object ListLiveDataFactory : () -> MutableLiveData<ApiResult<List<PayResult>>> {
        override fun invoke(): MutableLiveData<ApiResult<List<PayResult>>> = MutableLiveData()
    }

    object UnsubscribeLiveDataFactory : () -> MutableLiveData<ApiResult<Boolean>> {
        override fun invoke(): MutableLiveData<ApiResult<Boolean>> = MutableLiveData()
    }

    object AutoRenewalLiveDataFactory : () -> MutableLiveData<ApiResult<Boolean>> {
        override fun invoke(): MutableLiveData<ApiResult<Boolean>> = MutableLiveData()
    }

    val pairResult: MutableLiveData<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> by lazy(PairLiveDataFactory)

    val listResult: MutableLiveData<ApiResult<List<PayResult>>> by lazy(ListLiveDataFactory)

    val unsubscribeResult: MutableLiveData<ApiResult<Boolean>> by lazy(UnsubscribeLiveDataFactory)

    val autoRenewalChecked: MutableLiveData<ApiResult<Boolean>> by lazy(AutoRenewalLiveDataFactory)

    fun loadDetails() {
        viewModelScope.launch {
            val vipInfo = try {
                PayHelper.fetchVipInfo()
            } catch (e: Exception) {
                // If the VIP fetch throws, subscription info is never requested.
                pairResult.postValue(ApiResult(code = -1, errorMessage = e))
                return@launch
            }

            if (vipInfo == null) {
                // A null result carries errorCode -1 and no exception, unlike the thrown case,
                // which carries errorMessage.
                pairResult.postValue(ApiResult(code = -1, errorCode = -1))
                return@launch
            }

            try {
                val context = PaySdk.context
                val subscribeInfo = ApiClient.fetchSubscribeInfo(null)
                // Observers get the pair only when both fetches finished without throwing.
                pairResult.postValue(ApiResult(data = vipInfo to subscribeInfo))

            } catch (e: Exception) {
                pairResult.postValue(ApiResult(code = -1, errorMessage = e))
            }
        }
    }

    /**
     * Reruns only loadDetails; the list and auto-renewal state are not reloaded.
     */
    fun refresh() = loadDetails()

    fun loadItemList() {
        viewModelScope.launch { ItemListLoader(this@DetailViewModel).load() }
    }

    fun loadAutoRenewalChecked() {
        viewModelScope.launch { AutoRenewalCheckLoader(this@DetailViewModel).load() }
    }
}
