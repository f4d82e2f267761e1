/*
 * Animator listener that ends a progress bar's hide animation. It clears the bar's animation,
 * resets its progress to 0, sets it to GONE, and clears the animating flag in the shared
 * ProgressState.
 */
package app.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener extends AnimatorListenerAdapter {

  /* Fields */
  public final ProgressState state;

  /* Constructor */
  public ProgressHideListener(ProgressState progressState) {
    super();
    this.state = progressState;
  }

  /* Methods */
  @Override
  public void onAnimationEnd(Animator animator) {
    state.progressBar.clearAnimation();
    state.progressBar.setProgress(0);
    state.progressBar.setVisibility(View.GONE);
    // The flag is cleared last, so animating stays true until the bar is fully hidden.
    state.animating = false;
   
  }
}
