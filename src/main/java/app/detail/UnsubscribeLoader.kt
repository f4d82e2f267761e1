/*
 * Calls the SDK unsubscribe and posts true to unsubscribeResult only when the response message
 * reports success. A null response, null message or unsuccessful message posts errorCode -1, and
 * exceptions are posted with the exception.
 */
package app.detail

import app.message.ApiResponse
import app.pay.PaySdk
import app.pay.model.ApiResult

internal class UnsubscribeLoader(private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {

            val apiResponse: ApiResponse? = PaySdk.unsubscribe()
            val message = apiResponse?.message
            if (message != null && message.isSuccess()) {
                viewModel.unsubscribeResult.postValue(ApiResult(data = true))
            }else {
                viewModel.unsubscribeResult.postValue(ApiResult(code = -1, errorCode = -1))
            }
        } catch (e: Exception) {
            viewModel.unsubscribeResult.postValue(ApiResult(code = -1, errorMessage = e))
        }
    }
}
