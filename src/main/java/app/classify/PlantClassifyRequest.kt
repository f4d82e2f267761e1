/*
 * Requests plant classification. It fetches a token, then hands the classify call with the "plant"
 * label to launchRequest, whose status-and-list result goes straight to plantResultLiveData.
 */
package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

suspend fun requestPlantClassify(model: ClassifyViewModel, image: String) {
    try {
        model.fetchAccessToken { token ->
            if (token == null) {
                model.plantResultLiveData.value = Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                // Leaves the callback early, so no request is made without a token.
                return@fetchAccessToken
            }
            model.launchRequest(
                request = { model.api.classify("plant", token, image) },
                onResult = { result ->
                    model.plantResultLiveData.value = result
                }
            )
        }
    } catch (e: Exception) {
        model.plantResultLiveData.value = Pair(ClassifyStatus.EXCEPTION, emptyList())
    }
}
