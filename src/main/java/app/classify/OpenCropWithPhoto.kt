/*
 * Forwards a photo to the crop screen, turning a missing file into an empty path and a missing uri
 * into Uri.EMPTY.
 */
package app.classify

import android.net.Uri
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import java.io.File

internal suspend fun openCropWithPhoto(
    fragment: PictureTakeFragment,
    file: File?,
    uri: Uri?,
    photoSource: String
) {
    val path = file?.absolutePath ?: ""
    fragment.navigateToCrop(uri ?: Uri.EMPTY, path, photoSource)
}
