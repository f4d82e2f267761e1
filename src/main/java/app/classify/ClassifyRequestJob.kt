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
            viewModel.fetchAccessToken { accessToken ->
                if (accessToken == null) {
                    viewModel.firstTypeLiveData.setValue(Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()))
                } else {
                    viewModel.launchRequest(
                        { viewModel.api.classify("fruit", accessToken, token) }) { classifyResultPair ->
                        viewModel.firstTypeLiveData.setValue(classifyResultPair)
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.firstTypeLiveData.setValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }
}
