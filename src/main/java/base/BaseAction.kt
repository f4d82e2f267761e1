package base

import android.view.View

/** A shutter button's click (also imported as app.action.BaseAction): opens the camera's capture. */
abstract class BaseAction : View.OnClickListener {
    override fun onClick(v: View) = openCamera()

    abstract fun openCamera()
}
