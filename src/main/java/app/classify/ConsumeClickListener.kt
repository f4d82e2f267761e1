package app.classify

import android.view.View

/** Takes the taps on the camera-permission overlay, so they do not reach the views below it. */
class ConsumeClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
