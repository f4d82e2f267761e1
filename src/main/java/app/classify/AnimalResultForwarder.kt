/*
 * Function object that writes each status-and-results pair it receives into animalResultLiveData.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import kotlin.Unit
import app.status.ClassifyStatus

internal class AnimalResultForwarder(val viewModel: ClassifyViewModel) : (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit {
    override fun invoke(data: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) {
        // Setting value rather than calling postValue means this must be called on the main
        // thread.
        viewModel.animalResultLiveData.value = data
    }
}
