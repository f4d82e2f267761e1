package base

import android.view.View

/** A shutter button's click: opens the camera's capture. */
abstract class BaseAction : View.OnClickListener {
    override fun onClick(v: View) = openCamera()

    abstract fun openCamera()
}
