package com.telvotor.identify.main.module.classify

import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.picker.PickerCallback
import com.telvotor.identify.R
import com.telvotor.identify.main.ClassifyActivity
import kotlinx.coroutines.launch
import report.ReportUtils
import util.ImageUtils

/**
 * Receives the crop outcome and keeps a reference to the fragment until it is released.
 */
class CropResultListener(val fragment: CropFragment) : PickerCallback {
    override fun onError(t: Throwable) {
        ReportUtils.reportFail(
            fragment.menu.toString(),
            t.message ?: "cropFailure"
        )
        // The fragment must still be attached here, because requireContext throws otherwise.
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.tip_failure, "CropFailure"),
            Toast.LENGTH_SHORT
        ).show()
        fragment.loadingDialog.dismiss()
    }

    override fun onPicked(resultUri: Uri) {
        // Runs in the fragment's lifecycle scope, so the work is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            // Only a ClassifyActivity host gets the result. Any other host gets nothing.
            if (fragment.activity is ClassifyActivity) {
                val imagePath = ImageUtils.getCompressPath(
                    fragment.context as ClassifyActivity,
                    resultUri.path,
                    resultUri
                )
                // Same keys that CropFragment.onCreate reads.
                val bundle = bundleOf(
                    "image_path" to imagePath,
                    "image_uri" to resultUri,
                    "photo_from" to fragment.photoFrom,
                    "menu" to fragment.menu
                )
                (fragment.activity as ClassifyActivity).goResult(bundle)
            }
        }
    }
}
