/*
 * Takes a photo on the ranging screen with its flash and save callbacks, and does nothing while
 * the camera manager is null.
 */
package app.classify

import base.BaseAction
import com.telvotor.identify.main.module.classify.PictureRangingFragment

class RangingOpenCameraAction(
    val fragment: PictureRangingFragment
) : BaseAction() {

    override fun openCamera() {
        fragment.cameraManager?.takePhoto(RangingShutterFlash(fragment), RangingPhotoSavedCallback(fragment))
    }
}
