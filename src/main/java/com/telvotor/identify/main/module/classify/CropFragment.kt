/*
 * Takes an image path and URI from the arguments, finishes the host activity when either is
 * missing, and loads the image into a uCrop view that writes its crop to a temporary file in the
 * "crop" folder. That file's path is kept in outputPath. The action button hands control to
 * ActionClickListener, and CropResultListener reads menu and loadingDialog back from this
 * fragment. Each time the screen resumes, it reports a "sw_crop" event tagged with the menu.
 */
package com.telvotor.identify.main.module.classify

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.telvotor.identify.main.ClassifyActivity
import com.yalantis.ucrop.view.UCropView
import databinding.FragmentCropBinding
import ui.LoadingDialog
import app.classify.ActionClickListener
import app.runnable.CropViewSizeTask
import kotlin.jvm.internal.Ref
import report.ReportUtils
import util.FileUtils
import java.io.File

class CropFragment : BaseFragment() {

    /**
     * Menu id from the arguments, or 0 when the key is absent; it tags every report event here and
     * in CropResultListener.
     */
    var menu: Int = 0
    private var imagePath: String? = null
    private var imageUri: Uri? = null
    var photoFrom: String = "photo"
    var outputPath: String? = null
    var bitmap: Bitmap? = null

    lateinit var binding: FragmentCropBinding

    /**
     * Lazy, so requireActivity runs only on first access, after the fragment is attached; reading
     * value in CropResultListener creates the dialog if it was never shown.
     */
    val loadingDialog = lazy {
        LoadingDialog(requireActivity()).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            imagePath = arguments.getString("image_path")
            // The typed getParcelable overload exists from API 33 on; older devices use the
            // deprecated untyped call.
            imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("image_uri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("image_uri")
            }
            menu = arguments.getInt("menu")
            photoFrom = arguments.getString("photo_from", "photo")
        }

        // A null or empty path, a null URI or Uri.EMPTY all close the activity, but onCreate still
        // returns normally.
        if (TextUtils.isEmpty(imagePath) || imageUri == null || imageUri == Uri.EMPTY) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCropBinding.inflate(inflater)
        // getCropFile returns null only when the fragment has no context, and outputPath is then
        // left unset.
        val cropFile = getCropFile()
        if (cropFile != null) {
            outputPath = cropFile.absolutePath
        }
        val cropUri = Uri.fromFile(cropFile)

        val cropView = binding.cropView
        var currentActivity = activity
        if (currentActivity is ClassifyActivity) {
            // Adjust the crop view once the toolbar has been laid out
            currentActivity.toolbar.post(CropViewSizeTask(7, cropView, Ref.ObjectRef<ClassifyActivity>().apply { element = currentActivity }))
        }

        if (cropFile != null && imageUri != null) {
            handleCropInit(cropView, imageUri!!, cropUri)
        }
        // Checks the network, shows the loading dialog and crops; the outcome goes to CropResultListener.
        binding.actionButton.setOnClickListener(ActionClickListener(0, this))
        return binding.root
    }

    // Temporary file in the "crop" folder that receives the cropped image
    private fun getCropFile(): File? {
        val context = this.context ?: return null
        // The name has second precision, so two calls within the same second produce the same file
        // name.
        val filename = "Crop-${System.currentTimeMillis() / 1000}"
        val folder = FileUtils.getFolder(context, "crop")
        return File(folder, filename + ".tmp")
    }

    private fun handleCropInit(cropView: UCropView, uri: Uri, outputUri: Uri) {
        // The view reads from uri, and a later crop writes to outputUri.
        cropView.cropImageView.setImageUri(uri, outputUri)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen reports again.
        ReportUtils.reportSingle("show", "sw_crop", menu.toString())
    }

    companion object {
        const val UNSET_MENU = 0
    }

}
