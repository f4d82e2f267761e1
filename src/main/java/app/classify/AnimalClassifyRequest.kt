package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

class AnimalClassifyRequest(private val viewModel: ClassifyViewModel, private val token: String, private val image: String) {
    /**
     * Returns the api.classify result (animal) for this token and image, unchanged.
     */
    suspend fun run() = viewModel.api.classify("animal", token, image)
}
