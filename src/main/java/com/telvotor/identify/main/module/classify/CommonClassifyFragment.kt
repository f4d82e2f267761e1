/*
 * Shows general classification results for one menuType. initViews subscribes to the ViewModel
 * LiveData that matches the type, and onImageReady starts the matching job. handleResult turns
 * each posted pair into a report event plus either a results list or a toast. On FAIL it reads the
 * error code the ViewModel stored before posting.
 */
package com.telvotor.identify.main.module.classify

import android.widget.Toast
import com.telvotor.identify.R
import androidx.lifecycle.viewModelScope
import com.telvotor.identify.main.network.api.response.CommonClassifyResponse
import app.report.ReportManager
import kotlinx.coroutines.launch
import app.classify.AnimalClassifyJob
import app.classify.requestPlantClassify
import app.classify.FruitClassifyJob
import app.classify.DishesClassifyJob
import app.status.ClassifyStatus

/**
 * 通用分类片段类，用于处理通用分类功能的UI和业务逻辑
 */
class CommonClassifyFragment : ClassifyFragment() {
    companion object {
        /**
         * Passed as the count for every result built from a general classification response.
         */
        const val NO_COUNT = 0
    }

    /**
     * 处理分类结果的方法
     * @param pair 包含分类状态和结果对象列表的对
     */
    fun handleResult(pair: Pair<ClassifyStatus, List<CommonClassifyResponse.ObjectResult>>) {
        setLoadingVisible(false)
        when (pair.first) {
            ClassifyStatus.SUC -> {
                finishOnBack = true
                ReportManager.reportSingle("success", "qry_data_ss", menuType.toString())
                // Maps each entry to a ClassifyResult keyed by its name with count 0. An empty
                // list maps to null.
                val results = pair.second?.takeIf { it.isNotEmpty() }?.map { ClassifyFragment.ClassifyResult(keyword = it.objName ?: "", confidence = it.objScore, count = NO_COUNT) }
                // Results are shown only when resultUri is set. A null or empty mapping still
                // calls showResults with an empty list.
                if (resultUri != null) {
                    if (results?.isNotEmpty() == true) {
                        showResults(results)
                    } else {
                        showResults(emptyList())
                    }
                }
            }

            ClassifyStatus.FAIL -> {
                ReportManager.reportSingle("fail", "qry_data_fl_" + menuType, "识别失败")
                // The code comes from errorCodeLiveData. If it was never set, the message shows
                // "null".
                Toast.makeText(context, getString(R.string.identify_wait_failed_with_code, viewModel.errorCodeLiveData.value.toString()), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Covers EXCEPTION and any other non-success status, and reports the
                // network-exception text as the reason.
                val reason = getString(R.string.ai_network_exception)
                ReportManager.reportSingle("fail", "qry_data_fl_" + menuType, reason)
                Toast.makeText(context, R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 初始化 ViewModel 观察结果的方法
     */
    override fun initViews() {
        // Type 3 and any unlisted type share animalResultLiveData.
        when (menuType) {
            // Each observer uses this fragment as its lifecycle owner, so updates stop when the
            // fragment is destroyed.
            2 -> viewModel.fruitResultLiveData.observe(this) { handleResult(it) }
            3 -> viewModel.animalResultLiveData.observe(this) { handleResult(it) }
            4 -> viewModel.plantResultLiveData.observe(this) { handleResult(it) }
            5 -> viewModel.dishesResultLiveData.observe(this) { handleResult(it) }
            else -> viewModel.animalResultLiveData.observe(this) { handleResult(it) }
        }
    }

    /**
     * 图片准备完毕时的回调方法
     * @param imgString 准备分类的图片数据
     */
    override fun onImageReady(imgString: String) {
        ReportManager.reportSingle("other", "qry_data", menuType.toString())
        // Type 4 and any other unlisted type fall through to requestPlantClassify.
        when (menuType) {
            // Jobs run in viewModelScope, so they are tied to the ViewModel's lifetime rather than
            // the fragment's.
            2 -> viewModel.viewModelScope.launch { FruitClassifyJob(viewModel, imgString).run() }
            3 -> viewModel.viewModelScope.launch { AnimalClassifyJob(viewModel, imgString).run() }
            5 -> viewModel.viewModelScope.launch { DishesClassifyJob(viewModel, imgString).run() }
            else -> viewModel.viewModelScope.launch { requestPlantClassify(viewModel, imgString) }
        }
    }
}
