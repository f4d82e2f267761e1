package app.detail

import app.model.PayResult
import app.pay2.PayHelper
import app.result.ApiResult

internal class ItemListLoader(private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {
            val skuConfig = PayHelper.fetchSkuList()
            // A non-null list is passed on unchanged, even if empty. Only null leads to the
            // fallback entry.
            if (skuConfig != null) {
                viewModel.listResult.j(ApiResult(data = skuConfig))
                return
            }
            // Fallback entry when no list is available
            val skuList = listOf(
                PayResult(
                    productId = "def",
                    type = 1,
                    timeUnit = 1,
                    discountAmount = 19800,
                    originalAmount = 19800,
                    amount = 19800,
                    period = 4
                )

            )
            // The fallback is delivered as a success, so observers cannot tell it apart from a
            // fetched list.
            viewModel.listResult.j(ApiResult(data = skuList))
        } catch (e: Exception) {
            viewModel.listResult.j(ApiResult(code = -1, errorMessage = e))
        }
    }
}
