package app.detail

import app.pay2.PayHelper
import app.pay.model.ApiResult

internal class FreeTrialStatusLoader(private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {
            val skuConfig = PayHelper.fetchSkuConfig()
            if (skuConfig != null) {
                viewModel.availableResult.postValue(ApiResult(data = skuConfig.isEnabled()))
            } else {
                // Without a SKU config, availability falls back to the auto-renewal default. A
                // missing payConfig or autoRenewalConfig gives false, not an error.
                val authConfig = PayHelper.payConfig
                viewModel.availableResult.postValue(ApiResult(data = authConfig != null && authConfig.autoRenewalConfig != null && authConfig.autoRenewalConfig.defaultChecked))
            }
        } catch (e: Exception) {
            viewModel.availableResult.postValue(ApiResult(code = -1, errorMessage = e))
        }
    }
}
