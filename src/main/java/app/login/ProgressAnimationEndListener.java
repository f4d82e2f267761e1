/*
 * Clears the progress bar's view animation when the animator ends, after the adapter's own end
 * handling; the ProgressState supplies the bar.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressAnimationEndListener extends AnimatorListenerAdapter {

  /* Fields */
  public final ProgressState state;

  /* Constructor */
  public ProgressAnimationEndListener(ProgressState progressState) {
    super();
    this.state = progressState;
  }

  /* Methods */
  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    state.progressBar.clearAnimation();
  }
}
