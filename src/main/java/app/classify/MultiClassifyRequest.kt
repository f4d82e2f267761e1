/*
 * Fetches an access token and, once it arrives, launches multi-object classification in the view
 * model's scope. A missing token or a thrown exception instead posts a failure status with an
 * empty list.
 */
package app.classify

import androidx.lifecycle.viewModelScope
import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import kotlinx.coroutines.launch

internal suspend fun requestMultiClassify(viewModel: ClassifyViewModel, image: String) {
    // Exceptions inside the launched coroutine are not caught by this try, because launch does not
    // rethrow into its caller.
    try {
        viewModel.fetchAccessToken { token: String? ->
            if (token == null) {
                viewModel.multiResultLiveData.setValue(
                    Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()
                    )
                )
            } else {
                viewModel.viewModelScope.launch {
                    classifyMultiWithToken(viewModel, token, image)
                }
            }
        }
    } catch (e: Exception) {
        viewModel.multiResultLiveData.setValue(
            Pair(
                ClassifyStatus.EXCEPTION,
                emptyList()
            )
        )
    }
}
