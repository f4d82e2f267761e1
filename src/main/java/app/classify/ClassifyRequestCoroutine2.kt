package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

suspend fun ClassifyRequestCoroutine2(model: ClassifyViewModel, imageUrl: String) {
    try {
        model.fetchAccessToken { token ->
            if (token == null) {
                model.fourthTypeLiveData.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                return@fetchAccessToken
            }
            model.launchRequest(
                request = { model.api.classify("plant", token, imageUrl) },
                onResult = { result ->
                    model.fourthTypeLiveData.value = result
                }
            )
        }
    } catch (e: Exception) {
        model.fourthTypeLiveData.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
    }
}
