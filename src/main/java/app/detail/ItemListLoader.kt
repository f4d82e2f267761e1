/*
 * Fetches the SKU list and posts it to the view model's listResult. When the fetch returns null,
 * it posts a single built-in entry instead. A thrown exception is posted as a code -1 result.
 */
package app.detail

import app.pay.model.PayResult
import app.pay.PayHelper
import app.pay.model.ApiResult

internal class ItemListLoader(private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {
            val skus = PayHelper.fetchSkuList()
            if (skus != null) {
                viewModel.listResult.postValue(ApiResult(data = skus))
                return
            }
            // Fallback entry when no list is available
            val skuList = listOf(
                PayResult(
                    skuId = "def",
                    payType = 1,
                    discountAmount = 19800,
                    originalAmount = 19800,
                    amount = 19800,
                    periodUnit = 4
                )

            )
            // The fallback is posted as an ordinary success, so its result looks the same as a
            // fetched list.
            viewModel.listResult.postValue(ApiResult(data = skuList))
        } catch (e: Exception) {
            viewModel.listResult.postValue(ApiResult(code = -1, errorMessage = e))
        }
    }
}
