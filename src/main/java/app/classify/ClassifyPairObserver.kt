/*
 * Callback that takes a string pair and passes it unchanged to k on the view model's current
 * errorCodeLiveData value.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel

class ClassifyPairObserver(
    val viewModel: ClassifyViewModel
) : Function1<Pair<String, String>, Unit> {

    override fun invoke(pair: Pair<String, String>) {
        viewModel.errorCodeLiveData.value.k(pair)
    }
}
