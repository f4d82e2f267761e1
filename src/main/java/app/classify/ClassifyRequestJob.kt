package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

/**
 * Same token flow as RequestTokenJob, but it writes to firstTypeLiveData. The launchRequest pair
 * is forwarded unchanged, with no score filter or calorie suffix.
 */
class ClassifyRequestJob(private val viewModel: ClassifyViewModel, private val token: String) {

    suspend fun run() {
        try {
            ClassifyViewModel.fetchAccessToken(viewModel) { accessToken ->
                if (accessToken == null) {
                    viewModel.firstTypeLiveData.k(Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()))
                } else {
                    ClassifyViewModel.launchRequest(viewModel,
                        { viewModel.api.classify(accessToken, token) }) { classifyResultPair ->
                        viewModel.firstTypeLiveData.k(classifyResultPair)
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.firstTypeLiveData.k(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }
}
