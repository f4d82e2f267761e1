/*
 * A non-cancelable spinner dialog shows a rotating image tinted with the primary color and
 * dismisses itself 30 seconds after each start. onStart starts the rotation and re-arms the
 * timeout on the shared main-thread handler. onStop cancels both, so a dialog closed early leaves
 * no pending dismiss.
 */
package app.pay

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tools.pay.R

class LoadingDialog(context: Context) : ActionDialog(context) {

    private val rotationAnimator: ObjectAnimator
    private val timeoutRunnable: Runnable

    init {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.pay_sdk_loading)
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary));
        setContentView(imageView)
        // One full turn every 2000 ms at constant speed, repeating until onStop cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A default ColorDrawable is transparent, so only the image shows.
            it.setBackgroundDrawable(ColorDrawable())
            it.setWindowAnimations(0)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        timeoutRunnable = Runnable { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        rotationAnimator?.start()
        // Removing first keeps a single pending timeout when the dialog is started again.
        MainThreadHandler.handler.removeCallbacks(timeoutRunnable)
        MainThreadHandler.handler.postDelayed(timeoutRunnable, 30000)
    }

    override fun onStop() {
        super.onStop()
        rotationAnimator?.cancel()
        MainThreadHandler.handler.removeCallbacks(timeoutRunnable)
    }
}
