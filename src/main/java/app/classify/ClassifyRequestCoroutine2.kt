package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

suspend fun ClassifyRequestCoroutine2(model: ClassifyViewModel, imageUrl: String) {
    try {
        model.fetchAccessToken { token ->
            if (token == null) {
                model.resultLiveData.value.k(Pair(ClassifyStatus.NULL_TOKEN, emptyList()))
                return@fetchAccessToken
            }
            model.launchRequest(
                request = { model.repository.classify(token, imageUrl) },
                onSuccess = { result ->
                    model.resultLiveData.value.k(result)
                }
            )
        }
    } catch (e: Exception) {
        model.resultLiveData.value.k(Pair(ClassifyStatus.EXCEPTION, emptyList()))
    }
}
