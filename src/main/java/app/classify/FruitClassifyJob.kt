package app.classify

import app.status.ClassifyStatus
import com.telvotor.identify.main.module.classify.ClassifyViewModel

/**
 * Same token flow as DishesClassifyJob, but it writes to fruitResultLiveData. The launchRequest pair
 * is forwarded unchanged, with no score filter or calorie suffix.
 */
class FruitClassifyJob(private val viewModel: ClassifyViewModel, private val image: String) {

    suspend fun run() {
        try {
            viewModel.fetchAccessToken { accessToken ->
                if (accessToken == null) {
                    viewModel.fruitResultLiveData.setValue(Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()))
                } else {
                    viewModel.launchRequest(
                        { viewModel.api.classify("fruit", accessToken, image) }) { result ->
                        viewModel.fruitResultLiveData.setValue(result)
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.fruitResultLiveData.setValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }
}
