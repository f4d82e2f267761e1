/*
 * Receives uCrop's bitmap crop callbacks for a CropFragment. On failure it reports the error with
 * the fragment's menu, shows a toast and dismisses the loading dialog. On success it passes the
 * result URI to CropResultNavigation.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlinx.coroutines.launch
import report.ReportUtils

class CropResultListener(val fragment: CropFragment) : BitmapCropCallback {
    override fun onCropFailure(t: Throwable) {
        ReportUtils.reportFail(
            fragment.menu.toString(),
            t.message ?: "cropFailure"
        )
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.tip_failure, "CropFailure"),
            Toast.LENGTH_SHORT
        ).show()
        fragment.loadingDialog.value.dismiss()
    }

    override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        // lifecycleScope runs on the main thread and is cancelled when the fragment is destroyed,
        // so navigation does not run after that.
        fragment.lifecycleScope.launch {
            // Scales the crop down and opens the result screen for the menu.
            CropResultNavigation(fragment, resultUri)()
        }
    }
}
