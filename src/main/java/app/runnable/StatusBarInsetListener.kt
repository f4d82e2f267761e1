package app.runnable

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Moves the target content layout below the status bar. The merged class's other types (camera
 * capture completers and a permission result callback) were CameraX and PermissionX internals,
 * which the app does not use.
 */
class StatusBarInsetListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = (target as ConstraintLayout).run {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the top margin changes, and the insets are returned unchanged.
            topMargin = insets.systemWindowInsetTop
        }
        insets
    }
}
