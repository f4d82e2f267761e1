/*
 * Runs one animal classification: it asks the view model for an access token, then either reports
 * NULL_TOKEN or launches an AnimalClassifyRequest whose outcome AnimalResultForwarder writes to
 * animalResultLiveData.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import app.status.ClassifyStatus

class AnimalClassifyJob(
    private val viewModel: ClassifyViewModel,
    private val image: String
) {
    suspend fun run() {
        try {
            viewModel.fetchAccessToken { accessToken: String? ->
                if (accessToken == null) {
                    viewModel.animalResultLiveData.value =
                        Pair(ClassifyStatus.NULL_TOKEN, emptyList())
                } else {
                    viewModel.launchRequest(
                        { AnimalClassifyRequest(viewModel, accessToken, image).run() },
                        AnimalResultForwarder(viewModel)
                    )
                }
            }
        } catch (e: Exception) {
            // An exception from fetchAccessToken reports EXCEPTION with an empty list, the same
            // empty shape as the token failure.
            viewModel.animalResultLiveData.value =
                Pair(ClassifyStatus.EXCEPTION, emptyList())
        }
    }
}
