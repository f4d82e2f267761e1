/*
 * Mutable state for one progress bar: the bar itself, an animating flag that ProgressHideListener
 * clears, and two action lists that start empty.
 */
package app.login;

import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressState {

  /* Fields */
  public boolean animating;
  public ArrayList pendingActions;
  public ArrayList completedActions;
  public final ProgressBar progressBar;

  /* Constructor */
  public ProgressState(ProgressBar progressBar) {
    this.progressBar = progressBar;
    pendingActions = new ArrayList<>();
    completedActions = new ArrayList<>();
  }
}
