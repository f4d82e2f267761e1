package app.classify

import android.net.Uri
import app.scope.ViewFinder
import com.google.gson.internal.i_2
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import kotlinx.coroutines.internal.n_2
import java.io.File

class PhotoSavedCallback(val fragment: PictureRangingFragment) : (File, Uri) -> Unit {
    override fun invoke(photoFile: File, photoUri: Uri) {
        // Each saved photo counts as one shot. The file and uri are unused, and the tilt comes
        // from the latest sensor event when the coroutine runs.
        i_2.o(ViewFinder.lifecycleScope(fragment), n_2.a, 0, SensorCaptureCoroutine(fragment), 2)
    }
}
