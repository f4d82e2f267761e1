package app.list

import android.view.View
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** kind 2: the photo screen's lens switch (back and front camera in turn). */
class ItemClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val manager = (target as PictureTakeFragment).cameraManager ?: return
        manager.lensFacing = 1 - manager.lensFacing
        manager.bindUseCases()
    }
}
