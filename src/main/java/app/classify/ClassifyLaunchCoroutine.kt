package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import app.status.ClassifyStatus

class ClassifyLaunchCoroutine(
    private val viewModel: ClassifyViewModel,
    private val token: String
) {
    suspend fun run() {
        try {
            // A null token sets NULL_TOKEN and sends no request. Otherwise the request and its
            // result callback go through the view model.
            viewModel.fetchAccessToken { accessToken: String? ->
                if (accessToken == null) {
                    // This sets value rather than posting it, so it must run on the main thread.
                    viewModel.classifyResultLiveData.value =
                        Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                } else {
                    viewModel.launchRequest(
                        { ClassifyRemoteCoroutine(viewModel, accessToken, token).run() },
                        ClassifyResultForwarder(viewModel)
                    )
                }
            }
        } catch (e: Exception) {
            viewModel.classifyResultLiveData.value =
                Pair(ClassifyStatus.EXCEPTION, emptyList())
        }
    }
}
