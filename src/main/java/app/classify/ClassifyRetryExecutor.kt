package app.classify

import androidx.lifecycle.viewModelScope
import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch

/**
 * Mirrors classifyExecutor but reports to objectResultLiveData. Only synchronous failures of
 * fetchAccessToken are caught here.
 */
internal suspend fun classifyRetryExecutor(viewModel: ClassifyViewModel, pictureFile: String) {
    try {
        viewModel.fetchAccessToken { token: String? ->
            if (token == null) {
                viewModel.objectResultLiveData
                    .setValue(Pair(ClassifyStatus.NULL_TOKEN, emptyList()))
            } else {
                viewModel.viewModelScope.launch {
                    classifyRequestCoroutineB(viewModel, token, pictureFile)
                }
            }
        }
    } catch (e: Exception) {

        viewModel.objectResultLiveData
            .setValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
    }
}
