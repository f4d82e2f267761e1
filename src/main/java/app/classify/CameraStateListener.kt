package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

class CameraStateListener(val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {

    /**
     * flashOn is ignored. flashFlag is false when cameraManager is null.
     */
    override fun invoke(flashOn: Boolean, hasFlash: Boolean) {
        val flashFlag = fragment.cameraManager?.flashEnabled == true
        fragment.updateFlashIcon(flashFlag, hasFlash)
    }
}
