/*
 * Shrinks a freshly cropped image file and then opens the classify screen that matches the crop
 * fragment's menu value. Decoding, resizing and rewriting the file run on the IO dispatcher and
 * yield a success flag and a failure-reason string. The result then picks one of two paths: on
 * success it navigates and passes along the output path, the source uri and photoFrom, and on
 * failure it shows a toast. Failures in saving, decoding or navigation are sent to ReportManager.
 * The loading dialog is dismissed once either path finishes.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Size
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import app.classify.ActionCropFragmentToMultiClassifyFragment
import app.classify.ActionCropFragmentToObjectClassifyFragment
import app.classify.ActionCropFragmentToCommonClassifyFragment
import app.error.ChainedException
import util.ImageUtils
import com.telvotor.identify.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.report.ReportManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class CropResultNavigation(
    private val cropFragment: CropFragment,
    private val uri: Uri,
) {

    /**
     * Because this is a suspend operator, callers run it as instance() from a coroutine; it reads
     * and overwrites the fragment's bitmap and outputPath file as side effects.
     */
    suspend operator fun invoke() {

        // The block returns a Pair, which is destructured here; failReason is null only when
        // isSuccess is true.
        val (isSuccess, failReason) = withContext(Dispatchers.IO) {
            if (TextUtils.isEmpty(cropFragment.outputPath)) {
                // A null or empty outputPath fails at once, before anything is decoded.
                return@withContext false to "NullPath"
            }
            //缩放裁剪后的图片
            try {
                // 规避裁剪后图片尺寸过大的bug
                cropFragment.bitmap = BitmapFactory.decodeFile(cropFragment.outputPath!!)

                // If decodeFile could not read the file, the bitmap is null, scaling is skipped,
                // and the block still reports success.
                val bitmap = cropFragment.bitmap
                if (bitmap != null) {
                    // The limit is 4096 bytes, so nearly any image is scaled; for example, a
                    // 100x100 bitmap at 4 bytes per pixel uses 40,000 bytes.
                    val needsScaling = bitmap.allocationByteCount > 4 * 1024
                    if (needsScaling) {
                        val path = cropFragment.outputPath!!
                        val originSize = ImageUtils.getSize(path)
                        // The width becomes 1080 and the height keeps the aspect ratio: a
                        // 2000x3000 image gives 3000/2000*1080 = 1620, so the target is Size(1080,
                        // 1620).
                        val newSizeHeight =
                            originSize?.let { it.height.toFloat() / it.width * 1080f }
                        // When the size is unknown, both sides are Int.MIN_VALUE, which Glide
                        // reads as its original-size marker.
                        val newSize = newSizeHeight?.let { Size(1080, it.toInt()) }
                            ?: Size(Int.MIN_VALUE, Int.MIN_VALUE)
                        // Glide's get() blocks until the image has loaded, so this call depends on
                        // running inside the IO context and not on the main thread.
                        cropFragment.bitmap = Glide.with(cropFragment)
                            .asBitmap()
                            .load(cropFragment.outputPath)
                            .submit(newSize.width, newSize.height)
                            .get()
                        val file = File(path)
                        //写回文件
                        val scaled = cropFragment.bitmap
                        val savedPath = if (scaled != null) {
                            if (file.exists()) {
                                file.delete()
                            }
                            var out: FileOutputStream? = null
                            try {
                                out = FileOutputStream(file)
                                // JPEG at quality 90. If compress returns false, savedPath is null
                                // and the crop is treated as failed.
                                val compressed = scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)
                                out.flush()
                                if (compressed) {
                                    file.absolutePath
                                } else {
                                    null
                                }
                            } catch (e: IOException) {
                                file.delete()
                                null
                            } finally {
                                // Errors from close are swallowed so that they cannot change the
                                // savedPath that was already computed.
                                try {
                                    out?.close()
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            file.delete()
                            null
                        }
                        if (savedPath == null) {
                            ReportManager.reportSingle(
                                "fail",
                                "qry_data_fl_${cropFragment.menu}",
                                "saveCropFail"
                            )
                            return@withContext false to "CropSaveFailure"
                        }
                    }
                }
                return@withContext true to null
            } catch (e: Exception) {
                ReportManager.reportSingle(
                    "fail",
                    "qry_data_fl_${cropFragment.menu}",
                    e.message ?: "cropException"
                )
                return@withContext false to "CropException"
            }
        }
        if (isSuccess) {
            //导航
            try {
                // Menu 0 opens object classify, menus 2 to 5 open common classify, and every other
                // value, including 1, opens multi classify.
                when (val menu = cropFragment.menu) {
                    0 -> {
                        cropFragment.findNavController()
                            .navigate(
                                ActionCropFragmentToObjectClassifyFragment(
                                    menu,
                                    cropFragment.outputPath ?: "",
                                    uri,
                                    cropFragment.photoFrom
                                )
                            )
                    }

                    2, 3, 4, 5 -> {
                        cropFragment.findNavController().navigate(
                            ActionCropFragmentToCommonClassifyFragment(
                                menu,
                                cropFragment.outputPath ?: "",
                                uri,
                                cropFragment.photoFrom,
                            )
                        )
                    }

                    else -> {
                        cropFragment.findNavController().navigate(
                            ActionCropFragmentToMultiClassifyFragment(
                                menu,
                                cropFragment.outputPath ?: "",
                                uri,
                                cropFragment.photoFrom
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A navigation failure is only reported; unlike a crop failure, it shows no toast.
                ReportManager.reportSingle(
                    "fail",
                    "qry_data_fl_${cropFragment.menu}",
                    "nav_fail"
                )
                CrashReport.postCatchedException(
                    ChainedException(
                        "nav_to_classify_${cropFragment.menu}",
                        e
                    )
                )
            }
        } else {
            // failReason is passed as the format argument of load_test_image_fail, so the user
            // sees the short reason code.
            Toast.makeText(
                cropFragment.requireContext(),
                cropFragment.getString(R.string.load_test_image_fail, failReason),
                Toast.LENGTH_SHORT
            )
                .show()
        }
        // This runs after both the success branch and the failure branch, so the dialog closes
        // whichever way the crop turned out.
        cropFragment.loadingDialog.value.dismiss()
    }
}
