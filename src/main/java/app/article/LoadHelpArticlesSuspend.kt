/*
 * Fetches the help article list and stores a status and result pair in helpLiveData's value: SUC
 * with the result, FAIL with null on an unsuccessful response, EXCEPTION with null if the call
 * throws.
 */
package app.article

import com.telvotor.identify.main.module.plant.PlantViewModel
import app.status.ClassifyStatus

suspend fun PlantViewModel.loadHelpArticles() {
    try {
        val data = api.getHelpArticles()
        if (data.isSuccess) {
            helpLiveData.value.value = ClassifyStatus.SUC to data.result
        } else {
            helpLiveData.value.value = ClassifyStatus.FAIL to null
        }
    } catch (throwable: Exception) {
        helpLiveData.value.value = ClassifyStatus.EXCEPTION to null
    }
}
