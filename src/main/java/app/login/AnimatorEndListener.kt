package app.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs the action once the animation has ended. */
class AnimatorEndListener(private val action: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}
