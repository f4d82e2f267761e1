package app.classify

import androidx.lifecycle.viewModelScope
import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch

internal suspend fun classifyExecutor(viewModel: ClassifyViewModel, pictureFile: String) {
    try {
        // Only exceptions thrown while fetchAccessToken runs reach the catch. Failures inside the
        // launched coroutine are not caught here.
        viewModel.fetchAccessToken { token: String? ->
            if (token == null) {
                // A null token is reported as NULL_TOKEN with an empty list, and no request is
                // made.
                viewModel.commonResultLiveData.setValue(
                    Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()
                    )
                )
            } else {
                viewModel.viewModelScope.launch {
                    classifyRequestCoroutine(viewModel, token, pictureFile)
                }
            }
        }
    } catch (e: Exception) {
        viewModel.commonResultLiveData.setValue(
            Pair(
                ClassifyStatus.EXCEPTION,
                emptyList()
            )
        )
    }
}
