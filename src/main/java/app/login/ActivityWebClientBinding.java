/*
 * Holds the views of the web client page, passed in already found. The constructor only stores
 * them, and getRoot returns the ConstraintLayout root. This class has no inflate method of its
 * own, so the caller supplies views it has looked up itself.
 */
package app.login;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of activity_pl_web_client (the protocol page). */
public final class ActivityWebClientBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView backView;
  public final ProgressBar progressView;
  public final ConstraintLayout contentLayout;
  public final AppCompatTextView titleView;
  public final FrameLayout webContainer;

  /**
   * Arguments map by position: toolbar becomes contentLayout and container becomes webContainer.
   */
  public ActivityWebClientBinding(ConstraintLayout rootView, AppCompatImageView back, ProgressBar progress,
      ConstraintLayout toolbar, AppCompatTextView title, FrameLayout container) {
    this.rootView = rootView;
    this.backView = back;
    this.progressView = progress;
    this.contentLayout = toolbar;
    this.titleView = title;
    this.webContainer = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
