package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

class FlagChangeHandler(val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {

    /**
     * Both flags are forwarded as given, without reading the camera manager.
     */
    override fun invoke(isLighting: Boolean, isShowDialog: Boolean) {
        fragment.updateFlashIcon(isLighting, isShowDialog)
    }
}
