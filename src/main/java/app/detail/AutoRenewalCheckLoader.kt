/*
 * Decides whether auto-renewal starts checked and posts the answer to the view model's
 * autoRenewalChecked. A fetched SKU config wins; otherwise the stored pay config's default is
 * used. Any exception becomes a code -1 result.
 */
package app.detail

import app.pay.PayHelper
import app.pay.model.ApiResult

internal class AutoRenewalCheckLoader(private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {
            val skuConfig = PayHelper.fetchSkuConfig()
            if (skuConfig != null) {
                viewModel.autoRenewalChecked.postValue(ApiResult(data = skuConfig.isEnabled()))
            } else {
                val payConfig = PayHelper.payConfig
                // Yields false when payConfig or its autoRenewalConfig is null.
                viewModel.autoRenewalChecked.postValue(ApiResult(data = payConfig != null && payConfig.autoRenewalConfig != null && payConfig.autoRenewalConfig.defaultChecked))
            }
        } catch (e: Exception) {
            viewModel.autoRenewalChecked.postValue(ApiResult(code = -1, errorMessage = e))
        }
    }
}
