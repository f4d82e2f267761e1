package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

class CameraStateListener(val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {

    /**
     * isFull is ignored. flashFlag is false when cameraManager is null.
     */
    override fun invoke(isFull: Boolean, isFlash: Boolean) {
        val flashFlag = fragment.cameraManager?.flashEnabled == true
        fragment.updateFlashIcon(flashFlag, isFlash)
    }
}
