/*
 * Fetches an access token and, when one arrives, starts a coroutine in the view model's scope that
 * hands the token and image to classifyObjectWithToken. A missing token is reported on
 * objectResultLiveData instead.
 */
package app.classify

import androidx.lifecycle.viewModelScope
import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch

/**
 * Mirrors requestMultiClassify but reports to objectResultLiveData. Only synchronous failures of
 * fetchAccessToken are caught here.
 */
internal suspend fun requestObjectClassify(viewModel: ClassifyViewModel, image: String) {
    try {
        viewModel.fetchAccessToken { token: String? ->
            if (token == null) {
                viewModel.objectResultLiveData
                    .setValue(Pair(ClassifyStatus.NULL_TOKEN, emptyList()))
            } else {
                // The launch returns at once, so the classification can still be running after
                // this function returns.
                viewModel.viewModelScope.launch {
                    classifyObjectWithToken(viewModel, token, image)
                }
            }
        }
    } catch (e: Exception) {

        viewModel.objectResultLiveData
            .setValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
    }
}
