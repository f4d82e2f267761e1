/*
 * Passes each flash change, on and whether a flash exists, to PictureTakeFragment.updateFlashIcon.
 */
package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

class FlashChangeHandler(val fragment: PictureTakeFragment) : (Boolean, Boolean) -> Unit {

    override fun invoke(flashOn: Boolean, hasFlash: Boolean) {
        fragment.updateFlashIcon(flashOn, hasFlash)
    }
}
