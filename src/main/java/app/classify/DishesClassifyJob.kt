/*
 * Classifies a dish image by fetching an access token, then requesting classifyDishes in the view
 * model's coroutine scope and publishing a status paired with a result list to
 * dishesResultLiveData. A null token publishes NULL_TOKEN at once, without any request.
 */
package app.classify

import app.status.ClassifyStatus
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import com.telvotor.identify.main.network.api.response.DishesClassifyResponse

/**
 * Both outcomes go to dishesResultLiveData as a status paired with a result list. On any non-success
 * status the list is empty.
 */
class DishesClassifyJob(private val viewModel: ClassifyViewModel, private val image: String) {

    /**
     * Returns once the request coroutine is launched, so results arrive later through
     * dishesResultLiveData.
     */
    suspend fun run() {
        // This outer catch only covers fetchAccessToken and the launch call, because exceptions
        // inside the launched coroutine are handled by its own try.
        try {
            viewModel.fetchAccessToken { accessToken ->
                if (accessToken == null) {
                    viewModel.dishesResultLiveData.setValue(Pair(
                        ClassifyStatus.NULL_TOKEN,
                        emptyList()))
                } else {
                    // Wrapping the call keeps the network request inside the launched coroutine
                    // rather than the token callback.
                    val request: suspend () -> DishesClassifyResponse = {
                        viewModel.api.classifyDishes(accessToken, image)
                    }
                    val onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit =
                        { result -> viewModel.dishesResultLiveData.setValue(result) }
                    // runs the request in the view model's coroutine scope
                    viewModel.viewModelScope.launch {
                        // A failed request or parse publishes EXCEPTION with an empty list instead
                        // of leaving observers waiting.
                        try {
                            val response = request()
                            // results scoring below 0.01 are dropped, the calories are appended to the name
                            val list = response.objectList
                                ?.filterNot { it.objScore < 0.01f }
                                ?.map { dish ->
                                    CommonClassifyResponse.ObjectResult().apply {
                                        // For example, a dish named rice with calorie 130 becomes
                                        // "rice(130cal/100g)"; dishes without calories keep their
                                        // plain name.
                                        objName = if (dish.hasCalorie)
                                            "${dish.objName}(${dish.calorie}cal/100g)"
                                        else
                                            dish.objName
                                        objScore = dish.objScore
                                    }
                                }
                            // A null objectList, or one whose results all score below 0.01, leaves
                            // nothing to show, so even a successful response is reported as FAIL.
                            if (response.isSuccess() && !list.isNullOrEmpty()) {
                                onResult(Pair(ClassifyStatus.SUC, list))
                            } else {
                                // The error code is published before FAIL, so observers of both
                                // can read it when the failure arrives.
                                viewModel.errorCodeLiveData.value = response.errorCode
                                onResult(Pair(ClassifyStatus.FAIL, emptyList()))
                            }
                        } catch (e: Exception) {
                            onResult(Pair(ClassifyStatus.EXCEPTION, emptyList()))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.dishesResultLiveData.setValue(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }

}
