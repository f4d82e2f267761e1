/*
 * Receives a saved photo file and its Uri, then opens the crop step with source "photo" in a
 * coroutine tied to the fragment's lifecycle.
 */
package app.classify

import android.net.Uri
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

class PictureTakePhotoSavedCallback(val fragment: PictureTakeFragment) : (File, Uri) -> Unit {
    override fun invoke(file: File, uri: Uri) {
        fragment.lifecycleScope.launch { openCropWithPhoto(fragment, file, uri, "photo") }
    }
}
