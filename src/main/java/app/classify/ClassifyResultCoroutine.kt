/*
 * Runs a suspending classify request and turns its response into one status pair for onResult: SUC
 * with the kept objects, FAIL when the call failed or nothing survived filtering, or EXCEPTION
 * when the request threw.
 */
package app.classify

import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import app.status.ClassifyStatus

internal class ClassifyResultCoroutine(
    private val request: suspend () -> CommonClassifyResponse,
    private val onResult: (Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) -> Unit,
    private val viewModel: ClassifyViewModel,
) {
    suspend fun run() {
        try {
            val response = request.invoke()
            // Drop objects scored below 0.01
            val filtered = response.objectList?.filterNot { it.objScore < 0.01f }
            // A null objectList, or one where every score is under 0.01, gives FAIL even when
            // isSuccess is true; scores 0.005 and 0.3 leave one object and give SUC.
            if (!response.isSuccess || filtered.isNullOrEmpty()) {
                // Set before onResult, which reads it (this runs in the view model's main scope).
                viewModel.errorCodeLiveData.value = response.errorCode
                onResult(Pair(ClassifyStatus.FAIL, emptyList()))
            } else {
                onResult(Pair(ClassifyStatus.SUC, filtered))
            }
        } catch (e: Exception) {
            onResult(Pair(ClassifyStatus.EXCEPTION, emptyList()))
        }
    }
}
