/*
 * Drives a ProgressBar from a fixed start value to 100, mapping each ValueAnimator frame's
 * animated fraction onto the remaining range and writing it to the bar in the shared
 * ProgressState.
 */
package app.login;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  /* Fields */
  public final int startProgress;

  public final ProgressState state;

  /* Constructor */
  public ProgressUpdateListener(ProgressState progressState, int startProgress) {
    this.state = progressState;
    this.startProgress = startProgress;
  }

  /* Methods */
  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    ProgressState state = this.state;
    float fraction = valueAnimator.getAnimatedFraction();
    float startProgress = this.startProgress;
    // Runs from startProgress up to 100. Example: start 40, fraction 0.5 gives 40 + 60 × 0.5 = 70.
    float endProgress = 100 - startProgress;
    // The int cast truncates, so 40 + 60 × 0.33 = 59.8 shows 59.
    state.progressBar.setProgress((int) (startProgress + endProgress * fraction));
  }
}
