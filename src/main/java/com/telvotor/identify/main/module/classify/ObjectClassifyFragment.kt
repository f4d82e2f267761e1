/*
 * Single-object variant of ClassifyFragment. onImageReady reports the query and starts
 * requestObjectClassify. initViews observes objectResultLiveData and lists each result with its
 * name and score, or reports and shows a toast on failure or network errors. No bounding-box
 * layout is done.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import com.telvotor.identify.R
import androidx.lifecycle.viewModelScope
import app.classify.requestObjectClassify
import kotlinx.coroutines.launch
import report.ReportUtils
import app.status.ClassifyStatus

class ObjectClassifyFragment : ClassifyFragment() {

    override fun initViews() {
        viewModel.objectResultLiveData.observe(viewLifecycleOwner) {
            setLoadingVisible(false)
            if (it.first == ClassifyStatus.SUC) {
                finishOnBack = true
                ReportUtils.reportSuccess(menuType.toString())
                if (!it.second.isNullOrEmpty()) {
                    // Keeps order and duplicates without grouping; a null name becomes "" instead
                    // of being dropped, and the count is always 0.
                    val classifyResults = it.second?.map { result ->
                        ClassifyResult(
                            result.objName ?: "",
                            result.objScore,
                            0
                        )
                    } ?: emptyList()
                    resultUri?.let { uri ->
                        showResults(classifyResults)
                    }
                } else if (resultUri != null) {
                    showResults(emptyList())
                }
            } else if (it.first == ClassifyStatus.FAIL) {
                ReportUtils.reportFail(
                    menuType.toString(),
                    "\u8bc6\u522b\u5931\u8d25"
                )
                Toast.makeText(
                    context, getString(
                        R.string.tip_failure,
                        viewModel.errorCodeLiveData.value.toString()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                // The reported reason is the localized string, so its text follows the device
                // language.
                ReportUtils.reportFail(
                    menuType.toString(),
                    getString(R.string.ai_network_exception)
                )
                Toast.makeText(context, R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onImageReady(imgString: String) {
        ReportUtils.reportQuerying(menuType.toString())
        // Runs on viewModelScope, so the request is tied to the view model rather than to this
        // fragment's view.
        viewModel.viewModelScope.launch { requestObjectClassify(viewModel, imgString) }
    }
}
