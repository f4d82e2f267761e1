/*
 * Pads the crop overlay down by half the toolbar height, then sets the crop aspect ratio to the
 * screen width over the view height left below the toolbar.
 */
package app.runnable

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.telvotor.identify.main.ClassifyActivity
import com.yalantis.ucrop.view.UCropView
import kotlin.jvm.internal.Ref

/**
 * Sizes the crop view (target) under the ClassifyActivity toolbar (argument: a Ref to the activity).
 */
class CropViewSizeTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val t = target as UCropView
                val activity = (argument as Ref.ObjectRef<*>).element
                // Integer division applies, so a 201-pixel toolbar gives 100 pixels of padding.
                t.overlayView.setPadding(0, (activity as ClassifyActivity).toolbar.height / 2, 0, 0)
                val crop = t.cropImageView
                val context = t.context
                val metrics = DisplayMetrics()
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    ?: throw NullPointerException()
                val display = wm.defaultDisplay
                display.getMetrics(metrics)
                val screenWidth = metrics.widthPixels.toFloat()
                val height = t.height.toFloat()
                val toolbarHeight = activity.toolbar.height.toFloat()
                // For example, a 1080-pixel screen, a 2000-pixel view and a 200-pixel toolbar give
                // 1080 / 1800 = 0.6.
                crop.setTargetAspectRatio(screenWidth / (height - toolbarHeight))
            }
        }
    }
}
