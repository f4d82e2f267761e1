package app.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.model.PayResult
import app.model.PayStatus
import app.model.SubscribeInfo
import app.pay.PaySdk
import app.pay2.PayHelper
import app.result.ApiResult
import app.util.ViewModelScope
import com.tools.pay.ApiClient
import kotlinx.coroutines.launch

class DetailViewModel(): ViewModel() {
    object PairLiveDataFactory : () -> w_2<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> {
        override fun invoke(): w_2<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> = w_2()
    }

    object ListLiveDataFactory : () -> w_2<ApiResult<List<PayResult>>> {
        override fun invoke(): w_2<ApiResult<List<PayResult>>> = w_2()
    }

    object AvailabilityLiveDataFactory : () -> w_2<ApiResult<Boolean>> {
        override fun invoke(): w_2<ApiResult<Boolean>> = w_2()
    }

    object BooleanLiveDataFactory : () -> w_2<ApiResult<Boolean>> {
        override fun invoke(): w_2<ApiResult<Boolean>> = w_2()
    }

    /**
     * Each holder is built by its factory on first access, so a result that is never read never
     * creates one.
     */
    val pairResult: w_2<ApiResult<Pair<PayStatus?, SubscribeInfo?>>> by lazy(PairLiveDataFactory)

    val listResult: w_2<ApiResult<List<PayResult>>> by lazy(ListLiveDataFactory)

    val flagResult: w_2<ApiResult<Boolean>> by lazy(AvailabilityLiveDataFactory)

    val availableResult: w_2<ApiResult<Boolean>> by lazy(BooleanLiveDataFactory)

    fun loadDetails() {
        ViewModelScope.scopeOf(this).launch {
            // Every path below hands pairResult exactly one ApiResult, and every failure uses code
            // -1.
            val vipInfo = try {
                PayHelper.fetchVipInfo()
            } catch (e: Exception) {
                pairResult.j(ApiResult(code = -1, errorMessage = e))
                return@launch
            }

            if (vipInfo == null) {
                // A null vipInfo is a failure without an exception, so it carries errorCode -1
                // instead of errorMessage.
                pairResult.j(ApiResult(code = -1, errorCode = -1))
                return@launch
            }

            try {
                val context = PaySdk.appContext
                val subscribeInfo = ApiClient.fetchSubscribeInfo(null)
                // Only vipInfo must be non-null; subscribeInfo goes into the pair as returned.
                pairResult.j(ApiResult(data = vipInfo to subscribeInfo))

            } catch (e: Exception) {
                pairResult.j(ApiResult(code = -1, errorMessage = e))
            }
        }
    }
}
