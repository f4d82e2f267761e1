package app.classify

import android.view.View
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** The photo screen's lens switch: back and front camera in turn. */
class LensSwitchListener(private val fragment: PictureTakeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager = fragment.cameraManager ?: return
        manager.lensFacing = 1 - manager.lensFacing
        manager.bindUseCases()
    }
}
