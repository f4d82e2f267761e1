/*
 * Runs when a photo is saved and ignores the file and Uri it receives. It launches a
 * SensorCaptureCoroutine on the fragment's lifecycleScope using the main dispatcher, so the
 * capture work is cancelled once the fragment's lifecycle is destroyed.
 */
package app.classify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class RangingPhotoSavedCallback(val fragment: PictureRangingFragment) : (File, Uri) -> Unit {
    override fun invoke(photoFile: File, photoUri: Uri) {
        fragment.lifecycleScope.launch(Dispatchers.Main) { SensorCaptureCoroutine(fragment)(this) }
    }
}
