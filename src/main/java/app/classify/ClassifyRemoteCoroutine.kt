package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

class ClassifyRemoteCoroutine(private val viewModel: ClassifyViewModel, private val token: String, private val content: String) {
    /**
     * Returns the api.classify result (animal) for this token and content, unchanged.
     */
    suspend fun run() = viewModel.api.classify("animal", token, content)
}
