/*
 * Opening the camera on a PictureTakeFragment takes a photo at once, using shutter-flash and
 * photo-saved callbacks.
 */
package app.classify

import base.BaseAction
import com.telvotor.identify.main.module.classify.PictureTakeFragment

class OpenCameraAction(val fragment: PictureTakeFragment) : BaseAction() {

    override fun openCamera() {
        // With no camera manager, the call does nothing.
        fragment.cameraManager?.apply {
            takePhoto(
                PictureTakeShutterFlash(fragment),
                PictureTakePhotoSavedCallback(fragment)
            )
        }
    }
}
