/*
 * Suspending call that returns the view model api's classifyAsync result for the stored menu tag
 * and saved path.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

class LoadClassifyLambda(
    val viewModel: ClassifyViewModel,
    val menuTag: String,
    val savedPath: String
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return viewModel.api.classifyAsync(menuTag, savedPath)
    }
}
