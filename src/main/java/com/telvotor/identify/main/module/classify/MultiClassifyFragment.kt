/*
 * Multi-object variant of ClassifyFragment. onImageReady reports the query and starts
 * requestMultiClassify on the view model's scope. initViews observes multiResultLiveData, whose
 * pair holds a status and a list of detections. On success the detections become per-name counts
 * for showResults, and the union of their boxes positions card_view inside result_panel through a
 * ConstraintSet. Failure and network statuses report and show a toast instead.
 */
package com.telvotor.identify.main.module.classify

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import com.telvotor.identify.R
import androidx.lifecycle.viewModelScope
import app.classify.requestMultiClassify
import kotlinx.coroutines.launch
import report.ReportUtils
import app.status.ClassifyStatus
import util.ImageUtils

class MultiClassifyFragment : ClassifyFragment() {

    override fun initViews() {
        // The observer is bound to viewLifecycleOwner, so it stops with the view; every status
        // hides the loading indicator first.
        viewModel.multiResultLiveData.observe(viewLifecycleOwner) {
            setLoadingVisible(false)
            if (it.first == ClassifyStatus.SUC) {
                finishOnBack = true
                ReportUtils.reportSuccess(menuType.toString())
                if (!it.second.isNullOrEmpty()) {
                    // Groups by objName and drops null or empty names; each group becomes a result
                    // with score 0.0 and the group size as count. For example, detections cat,
                    // cat, dog give (cat, 0.0, 2) and (dog, 0.0, 1).
                    val classifyResults = it.second?.groupBy { result ->
                        result.objName
                    }?.filter { entry ->
                        !entry.key.isNullOrEmpty()
                    }?.map { result ->
                        ClassifyResult(
                            result.key!!,
                            0.0,
                            result.value.size
                        )
                    } ?: emptyList()
                    // Locations come from every detection, including unnamed ones, so the box can
                    // cover objects that are not listed.
                    val locations = it.second?.map { result -> result.location } ?: emptyList()
                    // Nothing is shown while resultUri is null.
                    resultUri?.let { uri ->
                        showResults(classifyResults)
                        // If the size of savedPath can't be read, the results are still shown but
                        // the box layout is skipped.
                        val imageSize = ImageUtils.getSize(savedPath)
                        Log.i("Crop", "bitmap size is ${imageSize?.width} x ${imageSize?.height}")
                        imageSize?.let {
                            // Bounding box enclosing all detected objects
                            var resultTop = -1
                            var resultLeft = -1
                            var resultRight = -1
                            var resultBottom = -1
                            locations.forEach { item ->
                                item?.let {
                                    if (resultTop == -1) {
                                        resultTop = it.top
                                    } else if (resultTop > it.top) {
                                        resultTop = it.top
                                    }
                                    if (resultLeft == -1) {
                                        resultLeft = it.left
                                    } else if (resultLeft > it.left) {
                                        resultLeft = it.left
                                    }
                                    if (resultRight == -1) {
                                        resultRight = it.left + it.width
                                    } else if (resultRight < it.left + it.width) {
                                        resultRight = it.left + it.width
                                    }
                                    if (resultBottom == -1) {
                                        resultBottom = it.top + it.height
                                    } else if (resultBottom < it.top + it.height) {
                                        resultBottom = it.top + it.height
                                    }
                                }
                            }
                            val resultWidth = resultRight - resultLeft
                            // The card's width is a share of the image width: a box 50 wide in a
                            // 200-wide image gives 0.25.
                            val cardWidthPercent = resultWidth * 1f / imageSize.width
                            // Ratio string in the form "width : height", for example "50 : 55", so
                            // the card keeps the box's shape.
                            val cardDimensionRatio =
                                (resultRight - resultLeft).toString() + " : " + (resultBottom - resultTop)
                            // Bias is the gap before the box over both gaps, so the card sits
                            // where the box sits: top 5 and bottom 60 in a 100-high image give 5 /
                            // (5 + 40) ≈ 0.11. The horizontal bias works the same way.
                            val cardVerticalBias =
                                resultTop * 1f / (resultTop + imageSize.height - resultBottom)
                            val cardHorizontalBias =
                                resultLeft * 1f / (resultLeft + imageSize.width - resultRight)
                            binding.resultPanel.visibility = View.VISIBLE
                            // Copies the root's current constraints, pins result_panel to all four
                            // parent edges, sets the card values, and applyTo writes them back to
                            // the root.
                            ConstraintSet().apply {
                                clone(binding.root)
                                connect(R.id.result_panel, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                connect(R.id.result_panel, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                                connect(R.id.result_panel, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                                connect(R.id.result_panel, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                                getConstraint(R.id.card_view).layout.widthPercent = cardWidthPercent
                                getConstraint(R.id.card_view).layout.dimensionRatio = cardDimensionRatio
                                getConstraint(R.id.card_view).layout.verticalBias = cardVerticalBias
                                getConstraint(R.id.card_view).layout.horizontalBias = cardHorizontalBias
                            }.applyTo(binding.root)
                        }
                    }
                } else if (resultUri != null) {
                    // A successful response with no detections still shows an empty result list.
                    showResults(emptyList())
                }
            } else if (it.first == ClassifyStatus.FAIL) {
                // The error code is read at this moment; if it is unset, toString gives "null", as
                // in "classify_error_null".
                ReportUtils.reportFail(
                    menuType.toString(),
                    "classify_error_${viewModel.errorCodeLiveData.value}"
                )
                Toast.makeText(
                    context, getString(
                        R.string.tip_failure,
                        viewModel.errorCodeLiveData.value.toString()
                    ), Toast.LENGTH_SHORT
                ).show()
            } else {
                // Every status other than SUC and FAIL is treated as a network error.
                ReportUtils.reportFail(menuType.toString(), "net_exception")
                Toast.makeText(context, R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onImageReady(imgString: String) {
        ReportUtils.reportQuerying(menuType.toString())
        // Runs on viewModelScope, so the request is tied to the view model rather than to this
        // fragment's view.
        viewModel.viewModelScope.launch { requestMultiClassify(viewModel, imgString) }
    }

}
