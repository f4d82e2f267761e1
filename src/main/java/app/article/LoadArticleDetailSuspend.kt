/*
 * Fetches one article's detail through the view model's api and stores a status and result pair in
 * detailLiveData's value: SUC with the result, FAIL with null, or EXCEPTION with null when the
 * call throws.
 */
package app.article

import com.telvotor.identify.main.module.plant.PlantViewModel
import app.status.ClassifyStatus

suspend fun PlantViewModel.loadArticleDetail(articleId:Long) {
    try {
        val data = api.getArticleDetail(articleId)
        if (data.isSuccess) {
            detailLiveData.value.value = ClassifyStatus.SUC to data.result
        } else {
            detailLiveData.value.value = ClassifyStatus.FAIL to null
        }
    } catch (throwable: Exception) {
        detailLiveData.value.value = ClassifyStatus.EXCEPTION to null
    }
}
