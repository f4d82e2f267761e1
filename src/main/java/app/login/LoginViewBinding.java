/*
 * View binding for the login screen. It holds the root ConstraintLayout and a
 * FragmentContainerView inside it, and reports the root layout as the view to show.
 */
package app.login;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class LoginViewBinding implements ViewBinding {
  /* Fields */
  public final ConstraintLayout rootLayout;
  public final FragmentContainerView fragmentContainer;

  /* Constructor */
  public LoginViewBinding(
      ConstraintLayout constraintLayout, 
      FragmentContainerView fragmentContainerView) {
    this.rootLayout = constraintLayout;
    // Both views are given by the caller, and this class never looks them up.
    this.fragmentContainer = fragmentContainerView;
  }

  /* Methods */
  @Override
  public View getRoot() {
    return this.rootLayout;
  }
}
